/*
 * Hides a modal bottom sheet; it suspends, so call it from a coroutine.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.ModalBottomSheetState

internal suspend fun dismissSheet(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
