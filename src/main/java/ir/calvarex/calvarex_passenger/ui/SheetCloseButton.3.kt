package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SheetCloseButton(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) {

    @Composable
    operator fun invoke() {
        // hide() suspends, so it is launched in the given scope instead of called from the click
        // handler.
        IconButton(onClick = { scope.launch { sheetState.hide() } }, content = { Icon(Icons.Default.Close, contentDescription = null) })
    }
}
