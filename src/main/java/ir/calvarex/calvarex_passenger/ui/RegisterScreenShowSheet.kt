/*
 * Opens a modal bottom sheet when invoked from a coroutine, suspending while show() animates it
 * in.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class RegisterScreenShowSheet(private val sheetState: ModalBottomSheetState) {
    suspend operator fun invoke(scope: CoroutineScope): Unit {
        sheetState.show()
    }
}
