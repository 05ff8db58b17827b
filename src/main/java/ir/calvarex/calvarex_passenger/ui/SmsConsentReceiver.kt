/*
 * Listens for the SMS Retriever broadcast, takes the consent intent from its extras and launches
 * it through the caller's activity result launcher. This shows the user the dialog for sharing the
 * message. Any exception is logged instead of thrown.
 */
package ir.calvarex.calvarex_passenger.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.google.android.gms.auth.api.phone.SmsRetriever

class SmsConsentReceiver(
    private val smsConsentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
                Log.d("OTP_AUTO_FILL", "SMS_RETRIEVED_ACTION received")
                val extras = intent.extras
                // getParcelable yields null when the extra is absent, and then nothing is
                // launched.
                val smsRetrieverStatus = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)

                smsRetrieverStatus?.let {
                    Log.d("OTP_AUTO_FILL", "Launching consent dialog")
                    smsConsentLauncher.launch(it)
                }
            }
        } catch (e: Exception) {
            Log.e("OTP_AUTO_FILL", "Error in SMS receiver", e)
        }
    }
}
