/*
 * Renders a text button that hides the automatic-time dialog and then opens the system date and
 * time settings, showing an info toast if that screen cannot be launched.
 */
package ir.calvarex.calvarex_passenger.ui

import android.content.Context
import android.content.Intent
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ir.calvarex.calvarex_passenger.Utils.CustomToast

@Composable
internal fun AutoTimeSettingsButton(
    context: Context,
    showAutoTimeDialog: MutableState<Boolean>
) {
    TextButton(
        onClick = {
            showAutoTimeDialog.value = false
            try {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                // Activity.
                val intent = Intent(android.provider.Settings.ACTION_DATE_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: Exception) {
                // Any Exception from startActivity ends here, and the dialog stays hidden either
                // way.
                CustomToast.showInfo(context, "لطفا تنظیمات تاریخ و زمان دستگاه را بصورت دستی فعال کنید")
            }
        }
    ) { HomeAutoTimeSettingsLabel.invoke(this) }
}
