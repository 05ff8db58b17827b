/*
 * Suspends until the given modal bottom sheet has finished animating open.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.ModalBottomSheetState

suspend fun showSheet(sheetState: ModalBottomSheetState) {
    sheetState.show()
}
