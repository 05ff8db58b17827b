package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.ModalBottomSheetState

/**
 * Suspends while the sheet animates open, so it must run inside a coroutine.
 */
suspend fun showSheet(sheetState: ModalBottomSheetState) {
    sheetState.show()
}
