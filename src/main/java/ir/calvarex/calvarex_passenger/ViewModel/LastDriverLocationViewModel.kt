/*
 * Polls the repository for the driver's last location and publishes each outcome as a Loading,
 * Error or Success state. Construction starts polling: one coroutine in viewModelScope fetches at
 * once, then again after every interval. stopPolling and onCleared cancel that coroutine. Each
 * fetch waits at most 15 s and turns a timeout, HTTP failure, missing coordinates or an exception
 * into an Error.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ir.calvarex.calvarex_passenger.Repository.LocationRepository
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

@HiltViewModel
class LastDriverLocationViewModel @Inject constructor(
    private val repository: LocationRepository
) : ViewModel() {

    /**
     * The one running poll loop; startPolling checks it to avoid launching a second loop, and
     * stopPolling nulls it so a later start can launch again.
     */
    private var pollingJob: Job? = null

    private val _uiState =
        MutableStateFlow<LastLocationUiState>(LastLocationUiState.Loading)
    val uiState: StateFlow<LastLocationUiState> = _uiState

    init {
        // شروع خودکار Polling بعد از ساخته شدن ViewModel
        startPolling()
    }

    /**
     * Polling: به‌طور پیش‌فرض هر 30 ثانیه یک‌بار آخرین موقعیت راننده را می‌گیرد.
     * می‌توانی با intervalMs عدد را تغییر بدهی (میلی‌ثانیه).
     */
    fun startPolling(intervalMs: Long = 30_000L) {
        // اگر قبلاً در حال اجرا است، دوباره شروع نکن
        if (pollingJob?.isActive == true) return

        pollingJob = viewModelScope.launch {
            fetchOnce()
            while (isActive) {
                // delay suspends, so cancelling the job ends the loop here; with 30000 ms, fetches
                // begin about 30 s after the previous one finished.
                delay(intervalMs)
                fetchOnce()
            }
        }
    }

    fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    private suspend fun fetchOnce() {
        try {
            // فقط اگر هنوز موفق نشده‌ایم، حالت Loading بگذاریم
            if (_uiState.value !is LastLocationUiState.Success) {
                // After a first Success, later fetches keep that state until a new result replaces
                // it.
                _uiState.value = LastLocationUiState.Loading
            }

            // withTimeoutOrNull yields null after 15000 ms instead of throwing, and that null is
            // reported as a timeout below.
            val response = withTimeoutOrNull(15000L) {
                repository.getLastDriverLocation()
            }

            if (response == null) {
                _uiState.value = LastLocationUiState.Error("درخواست تایم‌اوت شد")
                return
            }

            if (response.isSuccessful) {
                val data = response.body()?.vehicleLocationLogViewModel
                // An HTTP success still becomes Error unless both coordinates are present.
                if (data != null &&
                    data.addressLatitude != null &&
                    data.addressLongitude != null
                ) {
                    _uiState.value = LastLocationUiState.Success(data)
                } else {
                    _uiState.value = LastLocationUiState.Error("اطلاعات موقعیت دریافت نشد")
                }
            } else {
                val message = response.errorBody()?.string() ?: "خطای سرور"
                _uiState.value = LastLocationUiState.Error(message)
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation ends the coroutine instead of being shown as an Error.
            throw e
        } catch (e: Exception) {
            _uiState.value = LastLocationUiState.Error(e.message ?: "خطای شبکه")
        }
    }

    override fun onCleared() {
        super.onCleared()
        pollingJob?.cancel()
    }
}
