/*
 * Shows a gray dialog with the no-internet title and text. The confirm button receives the
 * no-internet flag, and the dismiss button clears the GPS flag.
 */
package ir.calvarex.calvarex_passenger.ui

import android.content.Context
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun GpsAndInternetAlert(
    context: Context,
    showNoInternetDialog: MutableState<Boolean>,
    showGpsDialog: MutableState<Boolean>
) {
    AlertDialog(
        onDismissRequest = {},
        confirmButton = { NoInternetConfirmButton(context, showNoInternetDialog) },
        dismissButton = { GpsDismissButton(showGpsDialog) },
        title = { HomeNoInternetTitle.invoke() },
        text = { HomeNoInternetText.invoke() },
        shape = RoundedCornerShape(12.dp),
        containerColor = Color.Gray,
        tonalElevation = 10.dp,
    )
}
