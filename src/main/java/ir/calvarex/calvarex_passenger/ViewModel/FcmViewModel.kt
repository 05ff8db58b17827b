package ir.calvarex.calvarex_passenger.ViewModel

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import ir.calvarex.calvarex_passenger.Utils.NetworkModule
import javax.inject.Inject

/**
 * Sends the FCM token that FCMService stored to the server, once the passenger is in and the
 * request carries their bearer token.
 */
@HiltViewModel
class FcmViewModel @Inject constructor(
    private val apiService: ApiService,
    @ApplicationContext private val context: Context
) : ViewModel() {

    init {
        context.getSharedPreferences("FCM_PREFS", Context.MODE_PRIVATE).getString("FCM_TOKEN", null)
            ?.let { NetworkModule.savePushToken(apiService, it) }
    }
}
