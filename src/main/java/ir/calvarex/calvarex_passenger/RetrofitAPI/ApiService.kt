/*
 * Declares the passenger app's HTTP endpoints for Retrofit, which generates the implementation,
 * while base URL, converters and headers belong to the Retrofit instance that creates it. Return
 * types decide how failures surface: a Response<T> hands back non-2xx replies for the caller to
 * check, while a bare body type makes the suspend call throw HttpException. Paths starting with a
 * slash resolve from the host root, and those without one resolve relative to the base URL's path.
 */
package ir.calvarex.calvarex_passenger.RetrofitAPI

import ir.calvarex.calvarex_passenger.Model.AddPassengerEventRequest
import ir.calvarex.calvarex_passenger.Model.AllStationsResponse
import ir.calvarex.calvarex_passenger.Model.ApiRespons
import ir.calvarex.calvarex_passenger.Model.ApiResponse
import ir.calvarex.calvarex_passenger.Model.AppSettings
import ir.calvarex.calvarex_passenger.Model.AuthenticationResponseWrapper
import ir.calvarex.calvarex_passenger.Model.BulkLocationRequest
import ir.calvarex.calvarex_passenger.Model.CoordinateResponse
import ir.calvarex.calvarex_passenger.Model.GenerateJwtRequest
import ir.calvarex.calvarex_passenger.Model.LastDriverLocationResponse
import ir.calvarex.calvarex_passenger.Model.LocationRequest
import ir.calvarex.calvarex_passenger.Model.LocationResponse
import ir.calvarex.calvarex_passenger.Model.Organization
import ir.calvarex.calvarex_passenger.Model.OtpLoginRequest
import ir.calvarex.calvarex_passenger.Model.OtpLoginResponse
import ir.calvarex.calvarex_passenger.Model.PassengerEventTypeDto
import ir.calvarex.calvarex_passenger.Model.PassengerGroupListResponse
import ir.calvarex.calvarex_passenger.Model.PassengerSignUpRequest
import ir.calvarex.calvarex_passenger.Model.PriceResponse
import ir.calvarex.calvarex_passenger.Model.ProfileResponse
import ir.calvarex.calvarex_passenger.Model.PushTokenRequest
import ir.calvarex.calvarex_passenger.Model.ReserveResponse
import ir.calvarex.calvarex_passenger.Model.ServiceDetail
import ir.calvarex.calvarex_passenger.Model.ServiceItem
import ir.calvarex.calvarex_passenger.Model.ShuttleServiceDetailsResponse
import ir.calvarex.calvarex_passenger.Model.ShuttleTripEventsResponse
import ir.calvarex.calvarex_passenger.Model.SignOutResponse
import ir.calvarex.calvarex_passenger.Model.SignUpResponse
import ir.calvarex.calvarex_passenger.Model.Stations
import ir.calvarex.calvarex_passenger.Model.UpdateProfileRequest
import ir.calvarex.calvarex_passenger.Model.UpdateProfileResponse
import ir.calvarex.calvarex_passenger.Model.WorkShift
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Retrofit drops query parameters whose value is null, which is how the optional filters below
 * with null defaults are left out of the URL.
 */
interface ApiService {

    // ۱. ارسال OTP
    @GET("/api/passenger/PassengerLogin/SendSmsOtp")
    suspend fun sendSmsOtp(
        @Query("phoneNumber") phoneNumber: String,
        @Query("DeviceIdentifier") deviceIdentifier: String,
        @Query("DeviceType") deviceType: Int = 1
    ): Response<Void>

    /**
     * Not a suspend function: it returns a Call that sends nothing until execute() or enqueue()
     * runs, and a Call can run only once unless cloned.
     */
    @POST("/api/Account/RegisterFCMToken")
    fun savePushToken(
        @Body request: PushTokenRequest
    ): Call<ApiResponse>

    /**
     * The body is typed String, so the registered converter decides whether the raw text or a
     * decoded value comes back.
     */
    @GET("/api/passenger/PassengerAppSettings/GetPassengerSignUpRules")
    suspend fun getPassengerSignUpRules(): Response<String>

    // ۲. ثبت نام مسافر
    @POST("/api/passenger/PassengerSignUp/PassengerSignUp")
    suspend fun passengerSignUp(@Body request: PassengerSignUpRequest): Response<SignUpResponse>

    /**
     * This path has no leading slash, so it is appended to the base URL's path; with a bare body
     * type, a non-2xx status throws.
     */
    @PUT("api/passenger/Panel/UpdateProfile")
    suspend fun updateProfile(
        @Body request: UpdateProfileRequest
    ): UpdateProfileResponse

    @GET("/api/passenger/PassengerAppSettings/GetPassengerAppSettings")
    suspend fun getAppSettings(): AppSettings

    /**
     * Returns the bare list, so a non-2xx status throws, and WorkShiftRepository passes that
     * exception on to its collector.
     */
    @GET("/api/passenger/WorkShift/GetAllWorkShifts")
    suspend fun getAllWorkShifts(): List<WorkShift>

    @GET("/api/passenger/Organization/GetAllOrganizations")
    suspend fun getAllOrganizations(): List<Organization>

    /**
     * The coordinates travel as query values on a PUT with no body; Response<Unit> lets the caller
     * check the status without parsing a body.
     */
    @PUT("/api/passenger/PassengerSignUp/SetPassengerAddressCoordinates")
    suspend fun setPassengerAddressCoordinates(
        @Query("passengerId") passengerId: Int,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Response<Unit>

    // ۳. ورود با OTP در هنگام ثبت نام

    @POST("/api/passenger/PassengerLogin/OTPLoginDuringSignUp")
    suspend fun otpLoginDuringSignUp(@Body request: OtpLoginRequest): OtpLoginResponse

    /**
     * Both filters are non-null Strings, so both keys appear in every request, even with empty
     * values.
     */
    @GET("api/passenger/Reserve/GetAllStations")
    suspend fun getAllStations(
        @Query("filterShuttleServiceId") filterShuttleServiceId: String,
        @Query("filterShuttleServiceCode") filterShuttleServiceCode: String
    ): AllStationsResponse

    /**
     * Every filter defaults to null, so a call with no arguments sends no filter parameters at
     * all.
     */
    @GET("api/passenger/ShuttleTripEvent/GetAll")
    suspend fun getShuttleTripEvents(
        @Query("filterFromTime")  fromTime: String? = null,
        @Query("filterToTime")    toTime: String? = null,
        @Query("filterEventTypeId") eventTypeId: Int? = null,
    ): Response<ShuttleTripEventsResponse>

    /**
     * A List query value is expanded into one repeated key per element, e.g. [3, 5] gives
     * workShiftStateIdList=3&workShiftStateIdList=5, and an empty list adds no key.
     */
    @GET("/api/passenger/Reserve/GetPrice")
    suspend fun getPrice(
        @Query("shuttleServiceId") shuttleServiceId: Int,
        @Query("originRouteStationId") originRouteStationId: Int,
        @Query("workShiftStateIdList") workShiftStateIdList: List<Int>
    ): Response<PriceResponse>

    /**
     * Paging defaults to page 1 with 20 items; code, name and date filters are sent only when
     * given.
     */
    @GET("/api/passenger/Reserve/GetAllShuttleServiceForReserve")
    suspend fun getReserve(
        @Query("filterShuttleServiceCode")  shuttleServiceCode: String? = null,
        @Query("filterStartDate")           filterStartDate: String? = null,
        @Query("filterEndDate")             filterEndDate: String? = null,
        @Query("filterShuttleServiceName")  filterShuttleServiceName: String? = null,
        @Query("page")                      page: Int = 1,
        @Query("pageSize")                  pageSize: Int = 20,
    ): ReserveResponse


    /**
     * With a bare body type, an unknown or rejected id surfaces as a thrown exception rather than
     * a Response to inspect.
     */
    @GET("/api/passenger/Reserve/GetShuttleServiceDetails")
    suspend fun getShuttleServiceDetails(
        @Query("shuttleServiceId") shuttleServiceId: Int
    ): ShuttleServiceDetailsResponse

    /**
     * No id or location is sent, so the request carries nothing to select the passenger beyond
     * what the client adds to every call.
     */
    @GET("api/passenger/Reserve/GetPassengerAddressCoordinate")
    suspend fun getPassengerAddressCoordinate(): CoordinateResponse

    @GET("api/passenger/Reserve/GetNearbyStations")
    suspend fun getNearbyStations(): List<Stations>

    /**
     * The point is sent as latitude and longitude query values, unlike getNearbyStations, which
     * takes no arguments.
     */
    @GET("api/passenger/Reserve/GetNearbyStationsInCurrentLocation")
    suspend fun getNearbyStationsInCurrentLocation(
        @Query("latitude")  latitude: Double,
        @Query("longitude") longitude: Double,
    ): List<Stations>
    // ۴. ورود با OTP
    @POST("/api/passenger/PassengerLogin/OTPLogin")
    suspend fun otpLogin(@Body request: OtpLoginRequest): Response<OtpLoginResponse>

    // ۵. دریافت اطلاعات پروفایل
    @GET("api/passenger/Panel/GetMyProfile")
    suspend fun getMyProfile(): ProfileResponse

    /**
     * Bare list result, so a non-2xx status throws instead of producing an empty list.
     */
    @GET("api/passenger/Service/MyServices")
    suspend fun getMyServices(): List<ServiceItem>

    // ── ارسال لوکیشن ────────────────────────────────────────
    @POST("/api/passenger/Location/Send")
    suspend fun sendLocation(
        @Body request: LocationRequest
    ): Response<LocationResponse>

    /**
     * The whole list is serialized into one request body, and a list of results is expected back;
     * an empty list still makes a request.
     */
    @POST("/api/passenger/Location/BulkSend")
    suspend fun bulkSendLocations(
        @Body requests: List<BulkLocationRequest>
    ): Response<List<LocationResponse>>

    /**
     * Wrapped in Response so a non-2xx reply can be checked without catching an exception.
     */
    @GET("/api/passenger/Location/LastDriverLocation")
    suspend fun getLastDriverLocation(): Response<LastDriverLocationResponse>

    // ── خروج از حساب ─────────────────────────────────────────
    @POST("/api/Account/SignOut2")
    suspend fun signOut(): Response<SignOutResponse>

    /**
     * Returns the wrapper directly, so a rejected token request throws rather than returning a
     * status to inspect.
     */
    @POST("/api/passenger/PassengerLogin/GenerateNewJWTToken")
    suspend fun generateNewJwtToken(
        @Body request: GenerateJwtRequest
    ): AuthenticationResponseWrapper

    /**
     * Unlike getMyServices, the groups arrive inside a response object rather than as a bare list.
     */
    @GET("api/passenger/PassengerGroup/GetAll")
    suspend fun getAllGroups(): PassengerGroupListResponse

    /**
     * The Long parameter is sent under the query key "id", not under its Kotlin name.
     */
    @GET("api/passenger/Service/MyServiceDetail")
    suspend fun getServiceDetail(
        @Query("id") serviceReservationId: Long
    ): Response<ServiceDetail>

    /**
     * The event types arrive inside the generic ApiRespons wrapper, and the outer Response keeps
     * non-2xx replies from throwing.
     */
    @GET("api/passenger/ShuttleTripEventType/GetAll")
    suspend fun getPassengerEventTypes(
    ): Response<ApiRespons<List<PassengerEventTypeDto>>>

    /**
     * With Response<Void> the body is never read and body() is null, so only the status code and
     * headers are usable.
     */
    @POST("/api/passenger/ShuttleTripEvent/Add")
    suspend fun addPassengerEvent(
        @Body request: AddPassengerEventRequest
    ): Response<Void>
}
