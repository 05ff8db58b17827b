/*
 * Dialog confirm button that hides the no-internet dialog and opens the system wireless settings,
 * using HomeNoInternetSettingsLabel as its label.
 */
package ir.calvarex.calvarex_passenger.ui

import android.content.Context
import android.content.Intent
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the given context is not an activity.
 */
@Composable
internal fun NoInternetConfirmButton(
    context: Context,
    showNoInternetDialog: MutableState<Boolean>
) {
    // Like AutoTimeSettingsButton: the flag is cleared first, then the network settings open.
    TextButton(
        onClick = {
            showNoInternetDialog.value = false
            context.startActivity(
                Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    ) { with(HomeNoInternetSettingsLabel) { invoke() } }
}
