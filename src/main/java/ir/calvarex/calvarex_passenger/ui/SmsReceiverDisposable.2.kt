package ir.calvarex.calvarex_passenger.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.util.Log

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/**
 * Returned from a DisposableEffect so the SMS receiver is unregistered when the effect leaves
 * composition.
 */
class SmsReceiverDisposable(
    val smsReceiver: MutableState<BroadcastReceiver?>,
    val context: Context
) : DisposableEffectResult {
    override fun dispose() {
        // unregisterReceiver throws for a receiver that is not registered. The error is logged, so
        // dispose never crashes.
        try {
            smsReceiver.value?.let {
                context.unregisterReceiver(it)
                Log.d("OTP_AUTO_FILL", "SMS receiver unregistered")
            }
        } catch (e: Exception) {
            Log.e("OTP_AUTO_FILL", "Error unregistering SMS receiver", e)
        }
    }
}
