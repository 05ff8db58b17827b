/*
 * Renders a white close icon button that hides a modal bottom sheet. The click handler is not a
 * coroutine, so it launches the suspending hide on the caller's scope.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import ir.calvarex.calvarex_passenger.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun SheetCloseButton(
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState
) {
    IconButton(
        onClick = {
            scope.launch {
                sheetState.hide()
            }
        },
        modifier = Modifier.fillMaxSize()
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "",
            tint = Color.White
        )
    }
}
