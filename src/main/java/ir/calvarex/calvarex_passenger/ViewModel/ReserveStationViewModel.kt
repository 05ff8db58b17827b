/*
 * Holds the screen state for choosing a shuttle service, its stations and price, and for paging
 * through the reserve list. Each value is a read-only StateFlow backed by a private
 * MutableStateFlow. Each loader launches in viewModelScope, except fetchPrice, which suspends in
 * its caller. Loaders call the repository or ApiService and write either results or a Persian
 * message into those flows. _errorState is shared by the nearby lookup, the paged and unpaged
 * reserve loads and selectService, so the latest writer wins. fetchStationsForService and
 * filterDestinationStations read what selectService stored and return early while it is null.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ir.calvarex.calvarex_passenger.Model.AllStationItem
import ir.calvarex.calvarex_passenger.Model.CapacityEntry
import ir.calvarex.calvarex_passenger.Model.CoordinateResponse
import ir.calvarex.calvarex_passenger.Model.ReserveResponse
import ir.calvarex.calvarex_passenger.Model.Service
import ir.calvarex.calvarex_passenger.Model.ServiceStation
import ir.calvarex.calvarex_passenger.Model.Stations
import ir.calvarex.calvarex_passenger.Model.WorkShiftState
import ir.calvarex.calvarex_passenger.Repository.ReserveStationRepository
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService

import jakarta.inject.Inject

import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import retrofit2.HttpException

/**
 * Hilt supplies the repository, used for coordinates and station lists in fetchCoordinates and
 * fetchStationsForService. It also supplies ApiService, which is called directly for nearby
 * stations, reserve pages, service details and price.
 */
@HiltViewModel
class ReserveStationViewModel @Inject constructor(
    private val repository: ReserveStationRepository,
    private val apiService: ApiService
) : ViewModel() {

    /**
     * Idle until fetchCoordinates or fetchStationsForService writes Loading, Success,
     * PartialSuccess or Error; only those two methods change it.
     */
    private val _uiState = MutableStateFlow<ReserveStationUiState>(ReserveStationUiState.Idle)
    val uiState: StateFlow<ReserveStationUiState> = _uiState.asStateFlow()

    /**
     * Filled only by selectService from the service detail response, and emptied at the start of
     * each selectService call.
     */
    private val _workShiftStates = MutableStateFlow<List<WorkShiftState>>(emptyList())
    val workShiftStates: StateFlow<List<WorkShiftState>> = _workShiftStates.asStateFlow()

    // Whether nearby stations are shown
    private val _showNearbyStations = MutableStateFlow(true)
    val showNearbyStations: StateFlow<Boolean> = _showNearbyStations.asStateFlow()
    fun setShowNearbyStations(show: Boolean) { _showNearbyStations.value = show }

    /**
     * Holds the last non-empty result of fetchNearbyStationsInLocation; a null or empty response
     * leaves the previous list in place and only sets the empty flag.
     */
    private val _nearbyFromSelectedLocation = MutableStateFlow<List<Stations>>(emptyList())
    val nearbyFromSelectedLocation: StateFlow<List<Stations>> = _nearbyFromSelectedLocation.asStateFlow()

    // Flag to signal UI when no stations were found for this location (null = unset)
    private val _nearbyFromSelectedLocationEmpty = MutableStateFlow<Boolean?>(null)
    val nearbyFromSelectedLocationEmpty: StateFlow<Boolean?> = _nearbyFromSelectedLocationEmpty.asStateFlow()

    // Remaining capacity returned together with the price
    private val _priceRemainingCapacity = MutableStateFlow<List<CapacityEntry>>(emptyList())
    val priceRemainingCapacity: StateFlow<List<CapacityEntry>> = _priceRemainingCapacity.asStateFlow()

    /**
     * True while fetchNearbyStationsInLocation awaits the API; it is reset after the try/catch, so
     * both the success and the error path clear it.
     */
    private val _loadingNearbyFromSelected = MutableStateFlow(false)
    val loadingNearbyFromSelected: StateFlow<Boolean> = _loadingNearbyFromSelected.asStateFlow()

    /**
     * Null means no origin has been handled yet, as opposed to an empty list, which
     * filterDestinationStations writes when the origin leaves no later station.
     */
    private val _filteredDestinationStations = MutableStateFlow<List<ServiceStation>?>(null)
    val filteredDestinationStations: StateFlow<List<ServiceStation>?> = _filteredDestinationStations.asStateFlow()

    /**
     * Looks up stations around any given point directly through ApiService, with three outcomes. A
     * non-empty list replaces _nearbyFromSelectedLocation and sets the empty flag to false. A null
     * or empty list only sets the flag to true. An exception writes a message to the shared
     * _errorState and puts the flag back to null.
     */
    fun fetchNearbyStationsInLocation(latitude: Double, longitude: Double) {
        viewModelScope.launch {
            _loadingNearbyFromSelected.value = true
            try {
                val stations = apiService.getNearbyStationsInCurrentLocation(
                    latitude = latitude,
                    longitude = longitude
                )
                if (!stations.isNullOrEmpty()) {
                    _nearbyFromSelectedLocation.value = stations
                    // Ensure empty flag is cleared when we have data
                    _nearbyFromSelectedLocationEmpty.value = false
                } else {
                    // Signal that no stations were found for this location
                    _nearbyFromSelectedLocationEmpty.value = true
                }
            } catch (e: Throwable) {
                // Network-level failures get one fixed message. An HttpException prefers the
                // server's own message from its error body and falls back to one that carries the
                // status code. Anything else appends the exception's localized message.
                _errorState.value = when (e) {
                    is UnknownHostException, is ConnectException, is java.net.SocketTimeoutException ->
                        "ارتباط برقرار نشد. لطفاً اتصال اینترنت را بررسی کنید."
                    is HttpException -> {
                        // Reading the OkHttp error body as a string consumes it, so it is read
                        // once here and handed to the parser.
                        val errorBody = e.response()?.errorBody()?.string()
                        extractMessageFromErrorBody(errorBody) ?: "خطای سرور هنگام دریافت ایستگاه‌های نزدیک: کد ${e.code()}"
                    }
                    else -> "خطا در دریافت ایستگاه‌ها: ${e.localizedMessage}"
                }
                // Reset empty flag in case of error
                _nearbyFromSelectedLocationEmpty.value = null
            }
            _loadingNearbyFromSelected.value = false
        }
    }

    /**
     * Returns the empty flag to its unset state, the same state an error leaves it in.
     */
    fun clearNearbyFromSelectedEmptyFlag() {
        _nearbyFromSelectedLocationEmpty.value = null
    }


    /**
     * Destinations are the stations after the origin in _serviceStations order, so a trip only
     * runs forward along the list. With 5 stations, origin 2 gives subList(3, 5), which is
     * stations 3 and 4. Origin 4, the last one, or any negative index gives an empty list. Does
     * nothing while _serviceStations is null.
     */
    fun filterDestinationStations(originIndex: Int) {
        val stations = _serviceStations.value ?: return
        // Ensure we don't exceed bounds and always have at least one valid destination
        if (originIndex < 0 || originIndex >= stations.size - 1){
            _filteredDestinationStations.value = emptyList()
            return
        }
        _filteredDestinationStations.value = stations.subList(originIndex + 1, stations.size)
    }


    /**
     * Returns to the null state rather than the empty list used for an origin with no later
     * stations.
     */
    fun resetDestinationSelection() {
        _filteredDestinationStations.value = null
    }

    /**
     * Refreshes only the map center. On success it merges the coordinate into an existing Success
     * or PartialSuccess and keeps their station lists; from any other state it starts a
     * PartialSuccess with empty lists and no errors. On failure it replaces whatever state was
     * there, including a Success, with Error.
     */
    fun fetchCoordinates() {
        viewModelScope.launch {
            val coordResult = runCatching { repository.fetchCoordinates() }

            coordResult
                .onSuccess { coord ->
                    _uiState.value = when (val current = _uiState.value) {
                        is ReserveStationUiState.Success -> current.copy(center = coord)
                        is ReserveStationUiState.PartialSuccess -> current.copy(center = coord)
                        else -> ReserveStationUiState.PartialSuccess(
                            center = coord,
                            nearbyStations = emptyList(),
                            allStations = emptyList(),
                            errors = emptyList()
                        )
                    }
                }
                .onFailure { e ->
                    _uiState.value = ReserveStationUiState.Error(
                        "خطا در دریافت موقعیت: ${e.localizedMessage}"
                    )
                }
        }
    }

    /**
     * Loads the map data for the service stored by selectService: the user's coordinate, nearby
     * stations and the service's station list. Returns without touching state if no service is
     * selected or it has no shuttleServiceCode. Loading is set before launching so the UI switches
     * at once.
     */
    fun fetchStationsForService() {
        val service = _selectedService.value ?: return
        val shuttleServiceId = service.shuttleServiceId.toString()
        val shuttleServiceCode = service.shuttleServiceCode ?: return
        _uiState.value = ReserveStationUiState.Loading

        viewModelScope.launch {
            // The three calls run one after another. Each is wrapped in runCatching, so one
            // failure does not stop the others, and their results are combined below.
            val coordResult = runCatching { repository.fetchCoordinates() }

            val nearbyResult = runCatching { repository.fetchNearbyStations() }
            val allResult = runCatching { repository.fetchAllStations(shuttleServiceId, shuttleServiceCode) }

            val coordinate: CoordinateResponse? = coordResult.getOrNull()

            // If everything failed, fail hard
            if (coordResult.isFailure && nearbyResult.isFailure && allResult.isFailure) {
                _uiState.value = ReserveStationUiState.Error("خطا در اتصال به اینترنت")
                return@launch
            }

            val nearbyStations: List<Stations>
            val allStations: List<AllStationItem>
            val errorMessages = mutableListOf<String>()

            if (coordResult.isSuccess) {
                // no error added
            } else {
                // A failed coordinate adds a message but still lets station data be shown below.
                errorMessages += "خطا در دریافت موقعیت محل سکونت شما: ${coordResult.exceptionOrNull()?.message ?: "خطای ناشناخته"}"
            }

            if (nearbyResult.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was just checked. An empty list
                // is treated as a soft error: it adds a message, which later rules out Success.
                nearbyStations = nearbyResult.getOrThrow()
                if (nearbyStations.isEmpty()) {
                    errorMessages += "هیچ ایستگاه نزدیکی شما یافت نشد"
                }
            } else {
                nearbyStations = emptyList()
                errorMessages += "خطا در دریافت ایستگاه‌های نزدیک به شما: ${nearbyResult.exceptionOrNull()?.message ?: "خطای ناشناخته"}"
            }

            if (allResult.isSuccess) {
                // Same handling as the nearby list: the data field of a successful response may be
                // empty, which adds a message instead of failing.
                allStations = allResult.getOrThrow().data
                if (allStations.isEmpty()) {
                    errorMessages += "هیچ ایستگاهی برای این سرویس یافت نشد"
                }
            } else {
                allStations = emptyList()
                errorMessages += "خطا در دریافت لیست ایستگاه‌های سرویس: ${allResult.exceptionOrNull()?.message ?: "خطای ناشناخته"}"
            }

            val hasCoordinate = coordinate != null
            val hasNearby = nearbyStations.isNotEmpty()
            val hasAll = allStations.isNotEmpty()

            // If we have at least coordinate + either nearby OR all → partial or full success.
            if (hasCoordinate && (hasNearby || hasAll)) {
                if (errorMessages.isNotEmpty()) {
                    _uiState.value = ReserveStationUiState.PartialSuccess(
                        center = coordinate,
                        nearbyStations = nearbyStations,
                        allStations = allStations,
                        errors = errorMessages
                    )
                } else {
                    _uiState.value = ReserveStationUiState.Success(
                        center = coordinate!!,
                        nearbyStations = nearbyStations,
                        allStations = allStations
                    )
                }
            } else {
                // If both station lists are empty, show error; otherwise partial with messages
                if (nearbyStations.isEmpty() && allStations.isEmpty()) {
                    // The joined messages explain each empty or failed part, one per line; the
                    // generic text is used only when there were none.
                    val msg = if (errorMessages.isNotEmpty()) {
                        errorMessages.joinToString("\n")
                    } else {
                        "خطا در دریافت اطلاعات سرویس از سرور"
                    }
                    _uiState.value = ReserveStationUiState.Error(msg)
                } else {
                    _uiState.value = ReserveStationUiState.PartialSuccess(
                        center = coordinate,
                        nearbyStations = nearbyStations,
                        allStations = allStations,
                        errors = errorMessages
                    )
                }
            }
        }
    }

    /**
     * Header of the first page of the paged reserve list; pages after the first never replace it.
     */
    private val _reserveMeta = MutableStateFlow<ReserveResponse?>(null)
    val reserveMeta: StateFlow<ReserveResponse?> = _reserveMeta.asStateFlow()

    private val _servicesList = MutableStateFlow<List<Service>>(emptyList())
    val servicesList: StateFlow<List<Service>> = _servicesList.asStateFlow()

    /**
     * currentPage is the page most recently requested. pageSize also drives the end test, since a
     * page shorter than it means there is no more.
     */
    private var currentPage = 1
    // Moved on by each first-page load, so a page still in flight for an earlier filter is dropped.
    private var pageQuery = 0
    private val pageSize = 20

    /**
     * True only while a page after the first is loading; the first page uses _loadingState
     * instead.
     */
    private val _isLoadingMore = MutableStateFlow(false)
    val isLoadingMore: StateFlow<Boolean> = _isLoadingMore.asStateFlow()

    private val _endReached = MutableStateFlow(false)
    val endReached: StateFlow<Boolean> = _endReached.asStateFlow()

    // --- Date range filters ---
    private val _filterStartDate = MutableStateFlow<String?>(null)
    /**
     * Both dates are read by every reserve request and by selectService; they are changed through
     * applyDateFilter or clearDateFilter, which reload from page 1.
     */
    val filterStartDate: StateFlow<String?> = _filterStartDate.asStateFlow()

    private val _filterEndDate = MutableStateFlow<String?>(null)
    val filterEndDate: StateFlow<String?> = _filterEndDate.asStateFlow()

    // Origin and destination indices selected on the map
    private val _selectedOriginIndexFromMap = MutableStateFlow<Int?>(null)
    val selectedOriginIndexFromMap: StateFlow<Int?> = _selectedOriginIndexFromMap.asStateFlow()

    private val _selectedDestinationIndexFromMap = MutableStateFlow<Int?>(null)
    val selectedDestinationIndexFromMap: StateFlow<Int?> = _selectedDestinationIndexFromMap.asStateFlow()

    // Setter functions
    fun setOriginFromMap(index: Int) {
        _selectedOriginIndexFromMap.value = index
    }

    fun setDestinationFromMap(index: Int) {
        _selectedDestinationIndexFromMap.value = index
    }

    // Reset the map selections
    fun clearMapSelections() {
        _selectedOriginIndexFromMap.value = null
        _selectedDestinationIndexFromMap.value = null
    }

    // Load first page (replace list)
    fun loadInitialReserveData() {
        currentPage = 1
        pageQuery += 1
        _endReached.value = false
        // Clearing the list and error first means the UI shows an empty list, not the previous
        // filter's rows, until page 1 arrives.
        _servicesList.value = emptyList()
        _errorState.value = null
        fetchReservePage(currentPage)
    }

    // Append next page
    fun loadNextReservePage() {
        // The guard stops a second concurrent append and any request past the last page.
        // currentPage is bumped before fetching, and fetchReservePage rolls it back if that page
        // fails.
        if (_isLoadingMore.value || _endReached.value) return
        currentPage += 1
        fetchReservePage(currentPage)
    }

    /**
     * Fetches one page of the reserve list with the current date and service-name filters,
     * replacing the list for page 1 and appending otherwise. query is captured before launching,
     * so the check after the await compares it with any pageQuery bump made in the meantime.
     */
    private fun fetchReservePage(page: Int) {
        val query = pageQuery
        viewModelScope.launch {
            try {
                if (page == 1) _loadingState.value = true else _isLoadingMore.value = true

                val start = _filterStartDate.value
                val end = _filterEndDate.value
                val serviceName = _filterServiceName.value
                val response = apiService.getReserve(
                    shuttleServiceCode = null,
                    filterStartDate = start,
                    filterEndDate = end,
                    filterShuttleServiceName = serviceName,
                    page = page,
                    pageSize = pageSize
                )
                // A stale response returns here, but finally still runs and clears both loading
                // flags.
                if (query != pageQuery) return@launch

                // responseCode 0 is the only value treated as success; any other code keeps the
                // current list and only sets the error.
                if (response.responseCode == 0) {
                    // A null services list counts as an empty page. That marks the end, since 0 is
                    // below pageSize 20. A full page of 20 leaves the end open, while a page of 7
                    // closes it.
                    val pageItems = response.services ?: emptyList()
                    if (page == 1) {
                        _reserveMeta.value = response
                        _servicesList.value = pageItems
                    } else {
                        _servicesList.value = _servicesList.value + pageItems
                    }
                    // Mark end reached if fewer than pageSize returned
                    _endReached.value = pageItems.size < pageSize
                    _errorState.value = null
                } else {
                    _errorState.value = "خطا در دریافت داده‌ها: کد ${response.responseCode}"
                }
            } catch (e: Throwable) {
                // Same exception mapping as the nearby lookup, with reserve-specific fallbacks.
                // For a failed later page, currentPage is stepped back so the next
                // loadNextReservePage asks for the same page again.
                _errorState.value = when (e) {
                    is UnknownHostException, is ConnectException, is java.net.SocketTimeoutException ->
                        "ارتباط برقرار نشد. لطفاً اتصال اینترنت را بررسی کنید."
                    is HttpException -> {
                        val errorBody = e.response()?.errorBody()?.string()
                        extractMessageFromErrorBody(errorBody) ?: "خطای سرور هنگام دریافت سرویس‌ها: کد ${e.code()}"
                    }
                    else -> "خطا در برقراری ارتباط با سرور: ${e.localizedMessage}"
                }
                // revert page increment on error if needed
                if (page > 1) currentPage = (currentPage - 1).coerceAtLeast(1)
            } finally {
                // Both flags are cleared whichever page ran, including when the result was dropped
                // as stale.
                _loadingState.value = false
                _isLoadingMore.value = false
            }
        }
    }

    /**
     * Changing any filter restarts paging from page 1 rather than appending rows fetched under
     * different criteria.
     */
    fun applyDateFilter(start: String?, end: String?) {
        _filterStartDate.value = start
        _filterEndDate.value = end
        loadInitialReserveData()
    }

    fun clearDateFilter() {
        _filterStartDate.value = null
        _filterEndDate.value = null
        loadInitialReserveData()
    }


    private val _filterServiceName = MutableStateFlow<String?>(null)
    val filterServiceName: StateFlow<String?> = _filterServiceName.asStateFlow()


    /**
     * A blank or whitespace-only name is stored as null, so it does not filter by name.
     */
    fun applyServiceNameFilter(name: String?) {
        _filterServiceName.value = name?.takeIf { it.isNotBlank() }
        loadInitialReserveData()
    }

    // --- Reserve endpoint state ---
    private val _reserveState = MutableStateFlow<ReserveResponse?>(null)
    /**
     * Filled only by fetchReserveData, separate from the paged _servicesList and _reserveMeta.
     */
    val reserveState: StateFlow<ReserveResponse?> = _reserveState.asStateFlow()

    /**
     * Set by fetchReserveData and by the first-page fetch of the paged list.
     */
    private val _loadingState = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = _loadingState.asStateFlow()

    /**
     * Single message slot shared by the nearby lookup, both reserve loaders and selectService;
     * each overwrites it, and null means no error.
     */
    private val _errorState = MutableStateFlow<String?>(null)
    val errorState: StateFlow<String?> = _errorState.asStateFlow()

    /**
     * Unpaged load of the reserve list with the current filters, passing no page or pageSize. A
     * responseCode of 0 stores the whole response. Any other code only sets the error and keeps
     * the previous response.
     */
    fun fetchReserveData() {
        viewModelScope.launch {
            _loadingState.value = true
            try {
                val start = _filterStartDate.value
                val end = _filterEndDate.value
                val serviceName = _filterServiceName.value
                val response = apiService.getReserve(
                    shuttleServiceCode = null,
                    filterStartDate = start,
                    filterEndDate = end,
                    filterShuttleServiceName = serviceName
                )
                if (response.responseCode == 0) {
                    _reserveState.value = response
                    _errorState.value = null
                } else {
                    _errorState.value = "خطا در دریافت داده‌ها: کد ${response.responseCode}"
                }
            } catch (e: Throwable) {
                _errorState.value = when (e) {
                    is UnknownHostException, is ConnectException, is java.net.SocketTimeoutException ->
                        "ارتباط برقرار نشد. لطفاً اتصال اینترنت را بررسی کنید."
                    is HttpException -> {
                        val errorBody = e.response()?.errorBody()?.string()
                        extractMessageFromErrorBody(errorBody) ?: "خطای سرور: کد ${e.code()}"
                    }
                    else -> "خطا در برقراری ارتباط با سرور"
                }
            } finally {
                _loadingState.value = false
            }
        }
    }

    // Extract human-readable message from error body JSON
    private fun extractMessageFromErrorBody(errorBody: String?): String? {
        // Keys are tried in the order message, Message, messageText, and the first key present
        // decides. For example, {"message":"","Message":"x"} gives null, because the blank message
        // is not passed over. A body that is not a JSON object makes JSONObject throw, which is
        // caught and also gives null, so callers use their own text.
        if (errorBody.isNullOrBlank()) return null
        return try {
            val json = org.json.JSONObject(errorBody)
            when {
                json.has("message") -> json.optString("message").takeIf { it.isNotBlank() }
                json.has("Message") -> json.optString("Message").takeIf { it.isNotBlank() }
                json.has("messageText") -> json.optString("messageText").takeIf { it.isNotBlank() } // root-level messageText support
                else -> null
            }
        } catch (_: Exception) {
            null
        }
    }

    // --- Selected service and loading for stations ---

    private val _selectedService = MutableStateFlow<Service?>(null)
    /**
     * Set by selectService to the first service of the code-filtered reserve list;
     * fetchStationsForService returns early while it is null.
     */
    val selectedService: StateFlow<Service?> = _selectedService.asStateFlow()

    /**
     * Null until loaded. It is filled first from the reserve list, then replaced by the detail
     * response's stationList when that is non-null.
     */
    private val _serviceStations = MutableStateFlow<List<ServiceStation>?>(null)
    val serviceStations: StateFlow<List<ServiceStation>?> = _serviceStations.asStateFlow()

    /**
     * True across both of selectService's requests and cleared on either exit path.
     */
    private val _loadingForService = MutableStateFlow(false)
    val loadingForService: StateFlow<Boolean> = _loadingForService.asStateFlow()

    // Fetch full service detail (if needed) and station list for selected service
    fun selectService(shuttleServiceId: Int, shuttleServiceCode: String?) {
        // Reset transient states to avoid showing stale UI
        _selectedService.value = null
        _serviceStations.value = null
        _workShiftStates.value = emptyList()
        _errorState.value = null

        // The two requests run one after the other and their errors are collected, so one failing
        // still leaves the other's data on screen.
        viewModelScope.launch {
            _loadingForService.value = true

            // Collect errors instead of failing hard
            val errors = mutableListOf<String>()

            // Fetch the reserve list filtered by the service code
            val listResult: Result<ReserveResponse>? =
                if (!shuttleServiceCode.isNullOrBlank()) {
                    runCatching {
                        apiService.getReserve(
                            shuttleServiceCode = shuttleServiceCode,
                            filterStartDate = _filterStartDate.value,
                            filterEndDate = _filterEndDate.value
                        )
                    }
                } else null

            // With a null or blank code, listResult is null, so this step is skipped and adds no
            // error. On responseCode 0 the first service is taken as the selected one, and an
            // empty services list leaves it null.
            listResult?.fold(
                onSuccess = { response ->
                    if (response.responseCode == 0) {
                        val selected = response.services.firstOrNull()
                        _selectedService.value = selected
                        _serviceStations.value = response.services.firstOrNull()?.serviceStationList
                    } else {
                        errors += "خطا در دریافت اطلاعات سرویس: کد ${response.responseCode}"
                    }
                },
                onFailure = { e ->
                    errors += when (e) {
                        is UnknownHostException, is ConnectException, is java.net.SocketTimeoutException ->
                            "ارتباط برقرار نشد. لطفاً اتصال اینترنت را بررسی کنید."
                        is HttpException -> {
                            val errorBody = e.response()?.errorBody()?.string()
                            extractMessageFromErrorBody(errorBody) ?: "خطای سرور هنگام دریافت سرویس: کد ${e.code()}"
                        }
                        else -> "خطا هنگام دریافت سرویس: ${e.localizedMessage}"
                    }
                }
            )

            // Fetch detailed service info: station list and work shift states
            runCatching { apiService.getShuttleServiceDetails(shuttleServiceId) }
                .onSuccess { detail ->
                    detail.stationList?.let { _serviceStations.value = it }
                    // Work shift states come only from this detail call. As with the station list
                    // just above, a null field leaves the earlier value. Because this request runs
                    // after the reserve one, a present stationList replaces the one taken from it.
                    detail.workShiftStates?.let { _workShiftStates.value = it }
                }
                .onFailure { e ->
                    errors += when (e) {
                        is UnknownHostException, is ConnectException, is java.net.SocketTimeoutException ->
                            "ارتباط برقرار نشد. لطفاً اتصال اینترنت را بررسی کنید."
                        is HttpException -> {
                            val errorBody = e.response()?.errorBody()?.string()
                            extractMessageFromErrorBody(errorBody) ?: "خطای سرور هنگام دریافت جزئیات سرویس: کد ${e.code()}"
                        }
                        else -> "خطا هنگام دریافت جزئیات سرویس: ${e.localizedMessage}"
                    }
                }

            // If we have neither service info nor stations nor work shift states, show a helpful error
            if (_selectedService.value == null &&
                ( _serviceStations.value.isNullOrEmpty() ) &&
                _workShiftStates.value.isEmpty()
            ) {
                // Reached only when neither request produced anything usable, for example a blank
                // code and a failed detail call; the collected messages, one per line, explain
                // why.
                _errorState.value = if (errors.isNotEmpty()) errors.joinToString("\n") else "خطا در دریافت اطلاعات سرویس"
                _loadingForService.value = false
                return@launch
            }

            // Partial success: show whatever we got and surface any errors
            _errorState.value = errors.takeIf { it.isNotEmpty() }?.joinToString("\n")
            _loadingForService.value = false
        }
    }

    // --- Price ---
    private val _price = MutableStateFlow<Int?>(null)
    /**
     * Written only from a successful getPrice response; clearPrice resets it to null.
     */
    val price: StateFlow<Int?> = _price.asStateFlow()

    private val _priceLoading = MutableStateFlow(false)
    val priceLoading: StateFlow<Boolean> = _priceLoading.asStateFlow()
    private val _priceError = MutableStateFlow<String?>(null)
    val priceError: StateFlow<String?> = _priceError.asStateFlow()

    /**
     * Resets price, its error and the remaining capacity together, so no part of an old quote
     * stays visible.
     */
    fun clearPrice() {
        _price.value = null
        _priceError.value = null
        _priceRemainingCapacity.value = emptyList()
    }

    /**
     * Unlike the other loaders, this suspends in the caller's coroutine instead of launching its
     * own, so the caller can await it before reading price. It uses the raw Retrofit Response. A
     * non-2xx status becomes a message with the code. An IOException from the transport gets a
     * fixed connection message, and any other exception appends its message.
     */
    suspend fun fetchPrice(
        shuttleServiceId: Int,
        originRouteStationId: Int,
        workShiftStateIdList: List<Int>
    ) {
        _priceLoading.value = true
        _priceError.value = null
        try {
            val response = apiService.getPrice(
                shuttleServiceId = shuttleServiceId,
                originRouteStationId = originRouteStationId,
                workShiftStateIdList = workShiftStateIdList
            )
            if (response.isSuccessful) {
                val body = response.body()
                // A successful response with no body yields a null price and an empty capacity
                // list.
                _price.value = body?.price
                _priceError.value = null
                // Store remaining capacity information if provided by the API
                _priceRemainingCapacity.value = body?.remainingCapacity ?: emptyList()
            } else {
                _priceError.value = when (response.code()) {
                    else -> "خطا در دریافت قیمت: کد ${response.code()}"
                }
                _priceRemainingCapacity.value = emptyList()
            }
        } catch (e: Exception) {
            _priceError.value = when (e) {
                is IOException -> "خطای اتصال به اینترنت"
                else -> "خطای ناشناخته: ${e.message}"
            }
        } finally {
            _priceLoading.value = false
        }
    }
}
