/*
 * Serves as the cleanup result of a DisposableEffect. When the effect is disposed, it unregisters
 * whichever receiver the holder contains at that moment.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.runtime.DisposableEffectResult

class SmsReceiverDisposable(
    val smsReceiver: androidx.compose.runtime.MutableState<android.content.BroadcastReceiver?>,
    val context: android.content.Context
) : DisposableEffectResult {
    override fun dispose() {
        try {
            // The holder is read at dispose time, not when this object is created.
            val receiverToUnregister = smsReceiver.value
            if (receiverToUnregister != null) {
                context.unregisterReceiver(receiverToUnregister)
                android.util.Log.d("OTP_AUTO_FILL", "SMS receiver unregistered")
            }
        } catch (e: Exception) {
            // Errors from unregistering are logged and never rethrown.
            android.util.Log.e("OTP_AUTO_FILL", "Error unregistering SMS receiver", e)
        }
    }
}
