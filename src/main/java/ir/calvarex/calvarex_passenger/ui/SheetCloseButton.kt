package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun SheetCloseButton(
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState
) {
    // hide() suspends until the animation ends, so it runs in a launched coroutine, not directly
    // in the click callback.
    IconButton(
        onClick = {
            scope.launch {
                sheetState.hide()
            }
        },
        modifier = Modifier.fillMaxSize()
    ) { }
}
