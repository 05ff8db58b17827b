/*
 * Holds two UI states, a service list and one service's detail, each in a private MutableStateFlow
 * written only here and read through a public StateFlow. The list loads once at construction from
 * the repository's flow; the detail is fetched on demand from the API, with each failure mapped to
 * a fixed user-facing message.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ir.calvarex.calvarex_passenger.Repository.ServiceRepository
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.HttpException

@HiltViewModel
class ServiceViewModel @Inject constructor(
    private val repository: ServiceRepository,
    private val api: ApiService
) : ViewModel() {

    private val _servicesState = MutableStateFlow<ServicesUiState>(ServicesUiState.Loading)
    val servicesState: StateFlow<ServicesUiState> = _servicesState.asStateFlow()

    private val _detailState = MutableStateFlow<ServiceDetailUiState>(ServiceDetailUiState.Idle)
    val detailState: StateFlow<ServiceDetailUiState> = _detailState

    init {
        // Runs once per ViewModel instance; no public method reloads the list.
        fetchServices()
    }

    private fun fetchServices() {
        viewModelScope.launch {
            // catch handles upstream errors only and ends the flow, so Error becomes the final
            // state; each earlier emission replaces the state with Success.
            repository.getMyServicesFlow()
                .onStart { _servicesState.value = ServicesUiState.Loading }
                .catch { e ->
                    _servicesState.value = ServicesUiState.Error(
                        e.localizedMessage ?: "خطای نامشخص"
                    )
                }
                .collect { services ->
                    _servicesState.value = ServicesUiState.Success(services)
                }
        }
    }

    fun fetchServiceDetail(id: Long) {
        viewModelScope.launch {
            _detailState.value = ServiceDetailUiState.Loading
            // Exceptions thrown here land in onFailure, whose when checks the three connection
            // exceptions before IOException because they are its subclasses and would otherwise
            // get the generic message.
            runCatching {
                val response = api.getServiceDetail(id)
                if (response.isSuccessful) {
                    // A successful response with a null body is shown as an Error, not Success.
                    response.body()?.let { detail ->
                        _detailState.value = ServiceDetailUiState.Success(detail)
                    } ?: run {
                        _detailState.value = ServiceDetailUiState.Error("داده\u200cای دریافت نشد")
                    }
                } else {
                    val errorJson = response.errorBody()?.string().orEmpty()
                    val message = runCatching {
                        // Uses the JSON "message" field, else the raw body; if parsing throws, as
                        // for empty or non-JSON text, the raw text is used, or a fixed
                        // server-error message when empty.
                        JSONObject(errorJson).optString("message", errorJson)
                    }.getOrDefault(errorJson.ifEmpty { "خطای سرور" })
                    _detailState.value = ServiceDetailUiState.Error(message)
                }
            }.onFailure { error ->
                val message = when (error) {
                    is UnknownHostException,
                    is ConnectException,
                    is SocketTimeoutException -> "ارتباط برقرار نشد. لطفاً اتصال اینترنت را بررسی کنید."
                    is IOException -> "خطا در برقراری ارتباط با سرور"
                    is HttpException -> "خطای پاسخ سرور: کد ${error.code()}"
                    else -> "خطایی رخ داد: ${error.localizedMessage ?: "نامشخص"}"
                }
                _detailState.value = ServiceDetailUiState.Error(message)
            }
        }
    }
}
