// Stand-in for the app's backend REST server, for tests and the local start.
// Serves the endpoints the passenger app calls, on 127.0.0.1, from the catalogue plus state kept in memory.
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.roundToLong

/** A location point a passenger's phone sent; [time] is [insertDatetime] as Tehran time, [isInvalidLog] is judged by the server. */
data class LocationRecord(
    val passengerId: Int, val latitude: Double, val longitude: Double, val speed: Double, val insertDatetime: String,
    val time: LocalDateTime, val simCardNumber: String, val isEndOfRoute: Boolean, val accuracy: Int, val isInvalidLog: Boolean,
)

/** A trip event a passenger reported, placed on the trip of one of the passenger's reserved shift states. */
data class TripEvent(
    val id: Int, val tripId: Int, val typeId: Int, val typeTitle: String, val description: String, val time: LocalDateTime,
    val serviceId: Int, val serviceName: String, val latitude: Double, val longitude: Double, val carId: Int, val driverId: Int,
    val passengerId: Int, val routeId: Int, val shiftStateId: Int, val forth: Boolean,
)

fun defaultCatalogFile() = File(System.getProperty("server.catalog") ?: "stubs/server/catalog.json")

class BackendServer(catalogFile: File = defaultCatalogFile(), port: Int = Integer.getInteger("server.port", 0)) {
    private val catalog = Catalog.load(catalogFile)
    private val logo = File(catalogFile.absoluteFile.parentFile, catalog.logo).readBytes()
    private val policy = catalog.policy
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
    private val executor: ExecutorService = Executors.newCachedThreadPool { Thread(it, "backend-stand-in").apply { isDaemon = true } }
    private val random = SecureRandom()
    private val lock = Any()

    private class Otp(val code: String, val expires: Instant) { var attempts = 0 }
    private class Session(val token: String, val refreshToken: String, val passengerId: Int, val expires: Instant, val refreshExpires: Instant)
    private class Route(val method: String, val path: String, val auth: Boolean, val plainErrors: Boolean, val handle: (Call) -> Reply)

    private val passengerList = catalog.passengers.toMutableList()
    private val outbox = LinkedHashMap<String, String>()
    private val otps = HashMap<String, Otp>()
    private val sessions = LinkedHashMap<String, Session>()
    private val locationLog = LinkedHashMap<Int, MutableList<LocationRecord>>()
    private val driverFixes = catalog.drivers.mapNotNull { d -> d.location?.let { d.id to it } }.toMap(HashMap())
    private val eventLog = ArrayList<TripEvent>()
    private val fcm = LinkedHashMap<Int, String>()
    private val trips = HashMap<Pair<Int, LocalDate>, Int>()
    private var nextPassengerId = (passengerList.maxOfOrNull { it.id } ?: 0) + 1
    private var nextEventId = 1
    private var nextTripId = 1

    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    /** Last SMS code issued per phone number (the stand-in for the SMS gateway). */
    val smsOutbox: Map<String, String> get() = synchronized(lock) { outbox.toMap() }
    val passengers: List<Passenger> get() = synchronized(lock) { passengerList.toList() }
    val locations: Map<Int, List<LocationRecord>> get() = synchronized(lock) { locationLog.mapValues { it.value.toList() } }
    val events: List<TripEvent> get() = synchronized(lock) { eventLog.toList() }
    /** FCM token per passenger id. */
    val fcmTokens: Map<Int, String> get() = synchronized(lock) { fcm.toMap() }

    fun passenger(mobile: String): Passenger? = synchronized(lock) { passengerList.firstOrNull { it.mobile == mobile } }

    fun setDriverLocation(driverId: Int, latitude: Double, longitude: Double, speed: Double = 0.0, time: LocalDateTime = LocalDateTime.now(TEHRAN)) {
        catalog.driver(driverId)
        synchronized(lock) { driverFixes[driverId] = DriverLocation(latitude, longitude, speed, time) }
    }

    fun start(): BackendServer = apply {
        http.executor = executor
        http.createContext("/") { exchange ->
            try { handle(exchange) } finally { exchange.close() }
        }
        http.start()
    }

    fun stop() {
        http.stop(0)
        executor.shutdownNow()
    }

    private val routes = listOf(
        Route("GET", "/api/passenger/PassengerLogin/SendSmsOtp", auth = false, plainErrors = false, ::sendSmsOtp),
        Route("POST", "/api/passenger/PassengerLogin/OTPLogin", false, true, ::otpLogin),
        Route("POST", "/api/passenger/PassengerLogin/OTPLoginDuringSignUp", false, true, ::otpLoginDuringSignUp),
        Route("POST", "/api/passenger/PassengerLogin/GenerateNewJWTToken", false, false, ::refreshToken),
        Route("POST", "/api/passenger/PassengerSignUp/PassengerSignUp", false, false, ::signUp),
        Route("PUT", "/api/passenger/PassengerSignUp/SetPassengerAddressCoordinates", true, true, ::setHome),
        Route("GET", "/api/passenger/PassengerAppSettings/GetPassengerSignUpRules", false, false) { text(catalog.signUpRules, 200) },
        Route("GET", "/api/passenger/PassengerAppSettings/GetPassengerAppSettings", false, false) { json(catalog.appSettings) },
        Route("GET", "/api/passenger/PassengerAppSettings/GetOrganizationLogo", false, false) { Reply(200, "image/png", logo) },
        Route("GET", "/api/passenger/WorkShift/GetAllWorkShifts", false, false) {
            json(catalog.workShifts.map { mapOf("id" to it.id, "name" to it.name, "title" to it.title) })
        },
        Route("GET", "/api/passenger/Organization/GetAllOrganizations", false, false) { json(catalog.organizations) },
        Route("GET", "/api/passenger/Panel/GetMyProfile", true, false) { json(mapOf("data" to profile(it.me))) },
        Route("PUT", "/api/passenger/Panel/UpdateProfile", true, false, ::updateProfile),
        Route("GET", "/api/passenger/PassengerGroup/GetAll", true, false, ::groups),
        Route("GET", "/api/passenger/Service/MyServices", true, false) { c -> json(c.me.reservations.map { serviceItem(it) }) },
        Route("GET", "/api/passenger/Service/MyServiceDetail", true, false, ::serviceDetail),
        Route("GET", "/api/passenger/Reserve/GetAllShuttleServiceForReserve", true, false, ::reserveList),
        Route("GET", "/api/passenger/Reserve/GetShuttleServiceDetails", true, false, ::shuttleServiceDetails),
        Route("GET", "/api/passenger/Reserve/GetAllStations", true, false, ::allStations),
        Route("GET", "/api/passenger/Reserve/GetPassengerAddressCoordinate", true, false) { c ->
            val (lat, lon) = home(c.me)
            json(mapOf("addressLatitude" to lat, "addressLongitude" to lon))
        },
        Route("GET", "/api/passenger/Reserve/GetNearbyStations", true, false) { c ->
            val (lat, lon) = home(c.me)
            json(nearby(c.me, lat, lon))
        },
        Route("GET", "/api/passenger/Reserve/GetNearbyStationsInCurrentLocation", true, false) { c ->
            val (lat, lon) = coordinates(c.double("latitude"), c.double("longitude"))
            json(nearby(c.me, lat, lon))
        },
        Route("GET", "/api/passenger/Reserve/GetPrice", true, false, ::price),
        Route("POST", "/api/passenger/Location/Send", true, false) { c -> json(locationJson(storeLocation(c.me, c.json))) },
        Route("POST", "/api/passenger/Location/BulkSend", true, false, ::bulkLocations),
        Route("GET", "/api/passenger/Location/LastDriverLocation", true, true, ::lastDriverLocation),
        Route("GET", "/api/passenger/ShuttleTripEventType/GetAll", true, false) {
            json(mapOf("message" to "", "data" to reportableEventTypes().sortedBy { it.showOrder }))
        },
        Route("GET", "/api/passenger/ShuttleTripEvent/GetAll", true, false, ::listEvents),
        Route("POST", "/api/passenger/ShuttleTripEvent/Add", true, false, ::addEvent),
        Route("POST", "/api/Account/SignOut2", true, true, ::signOut),
        Route("POST", "/api/Account/RegisterFCMToken", true, false, ::registerFcmToken),
    ).associateBy { it.path.lowercase() }

    // ---- HTTP plumbing

    private fun handle(ex: HttpExchange) {
        // A target like "//api/..." parses as an authority "api" plus a path, so the authority is put back.
        val uri = ex.requestURI
        val rawPath = if (uri.scheme == null && uri.rawAuthority != null) "/${uri.rawAuthority}${uri.rawPath.orEmpty()}" else uri.rawPath.orEmpty()
        val path = rawPath.replace(Regex("/+"), "/").trimEnd('/').lowercase()
        val route = routes[path]
        val reply = try {
            when {
                route == null -> throw notFound("مسیر یافت نشد")
                !route.method.equals(ex.requestMethod, ignoreCase = true) -> throw ApiException(405, "متد ${ex.requestMethod} پشتیبانی نمی‌شود")
            }
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            synchronized(lock) {
                val session = sessionOf(ex)
                val call = Call(parseQuery(ex.requestURI.rawQuery), body, session?.token, session?.let { passengerById(it.passengerId) })
                if (route!!.auth && call.passenger == null) throw unauthorized()
                route.handle(call)
            }
        } catch (e: ApiException) {
            errorReply(e, route?.plainErrors == true)
        } catch (e: Exception) {
            when (e) {
                is JsonParseException, is IllegalArgumentException, is IllegalStateException, is UnsupportedOperationException ->
                    errorReply(bad("درخواست نامعتبر است: ${e.message}"), route?.plainErrors == true)
                else -> errorReply(ApiException(500, "خطای داخلی سرور"), route?.plainErrors == true).also { e.printStackTrace() }
            }
        }
        ex.responseHeaders["Content-Type"] = reply.contentType
        ex.sendResponseHeaders(reply.status, reply.bytes.size.toLong().takeIf { it > 0 } ?: -1)
        ex.responseBody.write(reply.bytes)
    }

    private fun errorReply(e: ApiException, plain: Boolean): Reply =
        if (plain) text(e.message.orEmpty(), e.status)
        else json(linkedMapOf("message" to e.message, "code" to e.status, "data" to null) + e.extra, e.status)

    private fun sessionOf(ex: HttpExchange): Session? = ex.requestHeaders["Authorization"].orEmpty()
        .map { it.trim() }.filter { it.startsWith("Bearer ", ignoreCase = true) }.map { it.substring(7).trim() }
        .firstNotNullOfOrNull { token -> sessions[token]?.takeIf { it.expires.isAfter(Instant.now()) } }

    // ---- accounts, codes and tokens

    private fun passengerById(id: Int) = passengerList.firstOrNull { it.id == id }
    private fun byMobile(mobile: String) = passengerList.firstOrNull { it.mobile == mobile }

    /** -3: unknown or sign-up not confirmed; -2: awaiting approval; 0: profile (home) incomplete; 1: active. */
    private fun accountState(p: Passenger?) = when {
        p == null || !p.verified -> -3
        !p.approved -> -2
        !p.profileComplete -> 0
        else -> 1
    }

    private fun mobileOf(raw: String?): String =
        asciiDigits(raw.orEmpty().trim()).takeIf { Regex("09\\d{9}").matches(it) } ?: throw bad("شماره موبایل نامعتبر است")

    private fun nationalCodeOf(raw: String?): String =
        asciiDigits(raw.orEmpty().trim()).takeIf { Regex("\\d{10}").matches(it) } ?: throw bad("کد ملی باید ۱۰ رقم باشد")

    private fun issueOtp(mobile: String) {
        val code = (100000 + random.nextInt(900000)).toString()
        otps[mobile] = Otp(code, Instant.now().plus(policy.otpValidMinutes, ChronoUnit.MINUTES))
        outbox[mobile] = code
        println("SMS to $mobile: verification code $code")
    }

    private fun checkOtp(mobile: String, code: String?) {
        val otp = otps[mobile] ?: throw bad("کد تاییدی برای این شماره ارسال نشده است")
        if (Instant.now().isAfter(otp.expires)) {
            otps.remove(mobile)
            throw bad("کد تایید منقضی شده است؛ دوباره درخواست کنید")
        }
        if (asciiDigits(code.orEmpty().trim()) != otp.code) {
            if (++otp.attempts >= policy.otpMaxAttempts) otps.remove(mobile)
            throw bad("کد وارد شده نادرست است")
        }
        otps.remove(mobile)
    }

    private fun newToken(): String = ByteArray(32).also(random::nextBytes).let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

    private fun newSession(p: Passenger): Session {
        val now = Instant.now()
        return Session(newToken(), newToken(), p.id, now.plus(policy.tokenValidDays, ChronoUnit.DAYS), now.plus(policy.refreshTokenValidDays, ChronoUnit.DAYS))
            .also { sessions[it.token] = it }
    }

    private fun loginReply(p: Passenger): Reply {
        val s = newSession(p)
        return json(linkedMapOf(
            "dataToken" to mapOf("token" to s.token, "refreshToken" to s.refreshToken), "phoneNumber" to p.mobile,
            "fullName" to p.fullName, "passengerId" to p.id, "redirectToCompeleteProfile" to !p.profileComplete,
            "hasAccessToSendLocation" to p.reservations.isNotEmpty(),
        ))
    }

    private fun sendSmsOtp(c: Call): Reply {
        if (!catalog.appSettings.isSmsLoginEnabled) throw ApiException(403, "ورود با پیامک غیرفعال است")
        val mobile = mobileOf(c.text("phoneNumber"))
        when (val state = accountState(byMobile(mobile))) {
            -3 -> throw ApiException(400, "ثبت نام شما تکمیل نیست", mapOf("accountState" to state))
            -2 -> throw ApiException(400, "حساب کاربری شما هنوز تایید نشده است", mapOf("accountState" to state))
        }
        issueOtp(mobile)
        return json(mapOf("message" to "کد تایید ارسال شد"))
    }

    private fun otpLogin(c: Call): Reply {
        val mobile = mobileOf(c.json.str("mobile"))
        val p = byMobile(mobile) ?: throw notFound("کاربری با این شماره یافت نشد")
        when (accountState(p)) {
            -3 -> throw ApiException(403, "ثبت نام شما تکمیل نشده است")
            -2 -> throw ApiException(403, "حساب کاربری شما هنوز تایید نشده است")
        }
        checkOtp(mobile, c.json.str("otp"))
        return loginReply(p)
    }

    private fun otpLoginDuringSignUp(c: Call): Reply {
        val mobile = mobileOf(c.json.str("mobile"))
        val p = byMobile(mobile) ?: throw notFound("ثبت نامی برای این شماره یافت نشد")
        checkOtp(mobile, c.json.str("otp"))
        if (!p.verified) {
            p.verified = true
            p.approved = p.approved || policy.autoApproveSignUps
        }
        return loginReply(p)
    }

    private fun refreshToken(c: Call): Reply {
        val token = c.json.required("token")
        val refresh = c.json.required("refreshToken")
        val old = sessions.values.firstOrNull { it.refreshToken == refresh && it.token == token }
            ?: throw ApiException(401, "توکن نامعتبر است")
        sessions.remove(old.token)
        if (old.refreshExpires.isBefore(Instant.now())) throw ApiException(401, "نشست منقضی شده است")
        val p = passengerById(old.passengerId) ?: throw ApiException(401, "کاربر یافت نشد")
        val s = newSession(p)
        fun stamp(i: Instant) = i.atZone(TEHRAN).toLocalDateTime().format(ISO_TIME)
        return json(linkedMapOf(
            "authenticationResponse" to linkedMapOf(
                "personName" to p.fullName, "email" to null, "token" to s.token, "roles" to listOf("Passenger"),
                "expiration" to stamp(s.expires), "refreshToken" to s.refreshToken, "refreshTokenExpirationDateTime" to stamp(s.refreshExpires),
            ),
            "accountState" to accountState(p), "redirectToCompeleteProfile" to !p.profileComplete,
        ))
    }

    private fun signUp(c: Call): Reply {
        if (!catalog.appSettings.isRegistrationEnabled) throw ApiException(403, "ثبت نام غیرفعال است")
        val b = c.json
        val firstName = b.required("firstName", "نام")
        val lastName = b.required("lastName", "نام خانوادگی")
        val nationalCode = nationalCodeOf(b.str("nationalCode"))
        val mobile = mobileOf(b.str("mobile"))
        val org = b.int("organizationId")?.let(catalog::organization) ?: throw bad("سازمان انتخاب شده معتبر نیست")
        val shift = b.int("workShiftId")?.let(catalog::workShift) ?: throw bad("شیفت انتخاب شده معتبر نیست")
        val existing = byMobile(mobile)
        if (passengerList.any { it !== existing && it.nationalCode == nationalCode }) throw ApiException(409, "این کد ملی قبلا ثبت شده است")
        fun reply(success: Boolean, message: String, toLogin: Boolean, state: String) =
            json(linkedMapOf("success" to success, "message" to message, "redirectToMainPanel" to toLogin, "accountState" to state))
        if (existing != null && existing.verified) {
            return if (existing.approved) reply(false, "شما قبلا ثبت نام کرده‌اید، وارد حساب کاربری خود شوید", true, "1")
            else reply(false, "شما قبلا ثبت نام کرده اید. حساب کاربری شما هنوز تایید نشده", false, "0")
        }
        val p = existing ?: Passenger(id = nextPassengerId++, verified = false, mobile = mobile).also { passengerList += it }
        p.firstName = firstName
        p.lastName = lastName
        p.nationalCode = nationalCode
        p.organizationId = org.id
        p.workShiftId = shift.id
        issueOtp(mobile)
        return reply(true, "کد تایید ارسال شد", false, "-3")
    }

    private fun coordinates(lat: Double?, lon: Double?): Pair<Double, Double> {
        if (lat == null || lon == null || lat !in -90.0..90.0 || lon !in -180.0..180.0 || (lat == 0.0 && lon == 0.0))
            throw bad("لطفا موقعیت جغرافیایی محل سکونت خود را ثبت کنید")
        return lat to lon
    }

    private fun home(p: Passenger): Pair<Double, Double> =
        (p.homeLatitude ?: throw notFound("موقعیت محل سکونت شما ثبت نشده است")) to p.homeLongitude!!

    private fun setHome(c: Call): Reply {
        val id = c.int("passengerId") ?: throw bad("شناسه مسافر الزامی است")
        if (id != c.me.id) throw ApiException(403, "اجازه تغییر اطلاعات این مسافر را ندارید")
        val (lat, lon) = coordinates(c.double("latitude"), c.double("longitude"))
        c.me.homeLatitude = lat
        c.me.homeLongitude = lon
        return json(mapOf("message" to "موقعیت محل سکونت ثبت شد"))
    }

    private fun signOut(c: Call): Reply {
        sessions.remove(c.token!!)
        if (sessions.values.none { it.passengerId == c.me.id }) fcm.remove(c.me.id)
        return json(mapOf("status" to true, "message" to "خروج با موفقیت انجام شد"))
    }

    private fun registerFcmToken(c: Call): Reply {
        val token = c.json.str("fcmToken")?.trim()?.takeIf { it.isNotEmpty() }
            ?: throw ApiException(400, "توکن اعلان الزامی است", mapOf("status" to false))
        fcm[c.me.id] = token
        return json(mapOf("status" to true, "message" to "توکن اعلان ثبت شد"))
    }

    // ---- profile

    private fun profile(p: Passenger): Map<String, Any?> = linkedMapOf(
        "passengerId" to p.id, "firstName" to p.firstName, "lastName" to p.lastName,
        "birthDate" to p.birthDate?.let { "${it}T00:00:00" }, "shamsiBirthDate" to p.birthDate?.let(::jalali),
        "passengerFullName" to p.fullName, "nationalCode" to p.nationalCode, "gender" to p.gender,
        "genderStr" to if (p.gender) "مرد" else "زن", "mobile" to p.mobile, "organizationId" to p.organizationId,
        "organizationName" to catalog.organization(p.organizationId)?.name, "organizationBranchName" to p.organizationBranchName,
        "address_Latitude" to p.homeLatitude, "address_Longitude" to p.homeLongitude, "departmentName" to p.departmentName,
        "subDepartmentName" to p.subDepartmentName, "personnelCode" to p.personnelCode, "address_City" to p.city,
        "address_Province" to p.province, "address" to p.address, "postalCode" to p.postalCode,
        "disablityStatus" to p.disablityStatus, "disablityStatusStr" to catalog.disabilityStatuses[p.disablityStatus.toString()],
        "workShiftId" to p.workShiftId, "workShiftName" to catalog.workShift(p.workShiftId)?.name,
    )

    private fun updateProfile(c: Call): Reply {
        val b = c.json
        val p = c.me
        val firstName = b.required("firstName", "نام")
        val lastName = b.required("lastName", "نام خانوادگی")
        val mobile = mobileOf(b.str("mobile"))
        val nationalCode = nationalCodeOf(b.str("nationalCode"))
        val org = b.int("organizationId")?.let(catalog::organization) ?: throw bad("سازمان انتخاب شده معتبر نیست")
        val shift = b.int("workShiftId")?.let(catalog::workShift) ?: throw bad("شیفت انتخاب شده معتبر نیست")
        val (lat, lon) = coordinates(b.double("address_Latitude"), b.double("address_Longitude"))
        val disability = b.int("disablityStatus") ?: p.disablityStatus
        if (disability.toString() !in catalog.disabilityStatuses) throw bad("وضعیت معلولیت نامعتبر است")
        val birthDate = b.str("birthDate")?.takeIf { it.isNotBlank() }?.let(::parseBirthDate)
        if (birthDate != null && birthDate.isAfter(LocalDate.now(TEHRAN))) throw bad("تاریخ تولد نامعتبر است")
        val groupIds = b.field("passengerGroupIds")?.asJsonArray?.map { it.asInt }.orEmpty()
        if (groupIds.any { id -> catalog.passengerGroups.none { it.passengerGroupId == id && it.organizationId == org.id } }) throw bad("گروه انتخاب شده معتبر نیست")
        if (passengerList.any { it !== p && it.mobile == mobile }) throw ApiException(409, "این شماره موبایل برای کاربر دیگری ثبت شده است")
        if (passengerList.any { it !== p && it.nationalCode == nationalCode }) throw ApiException(409, "این کد ملی قبلا ثبت شده است")
        fun opt(name: String) = b.str(name)?.trim()?.takeIf { it.isNotEmpty() }
        val phoneChanged = mobile != p.mobile
        p.firstName = firstName
        p.lastName = lastName
        p.mobile = mobile
        p.nationalCode = nationalCode
        p.organizationId = org.id
        p.workShiftId = shift.id
        p.homeLatitude = lat
        p.homeLongitude = lon
        p.disablityStatus = disability
        p.gender = b.bool("gender") ?: p.gender
        if (birthDate != null) p.birthDate = birthDate
        p.address = opt("address")
        p.personnelCode = opt("personnelCode")
        p.postalCode = opt("postalCode")
        p.departmentName = opt("departmentName")
        p.subDepartmentName = opt("subDepartmentName")
        p.city = opt("address_City")
        p.province = opt("address_Province")
        p.passengerGroupIds = groupIds
        return json(mapOf("message" to "اطلاعات با موفقیت ذخیره شد", "isPhoneNumberChanged" to phoneChanged))
    }

    private fun groups(c: Call): Reply {
        val items = catalog.passengerGroups.filter { it.organizationId == c.me.organizationId }
        val page = (c.int("page") ?: 1).coerceAtLeast(1)
        val size = (c.int("pageSize") ?: items.size).coerceIn(1, 100)
        return json(linkedMapOf(
            "totalCount" to items.size, "totalPages" to (items.size + size - 1) / size, "page" to page, "pageSize" to size,
            "items" to items.drop((page - 1) * size).take(size).map { mapOf("passengerGroupId" to it.passengerGroupId, "groupName" to it.groupName) },
        ))
    }

    // ---- services, stations and prices

    private fun direction(forth: Boolean) = if (forth) "رفت" else "برگشت"
    private fun stateName(s: ShiftState) = "${catalog.workShift(s.workShiftId)?.name} - ${direction(s.forth)}"
    private fun clock(svc: ShuttleService, state: ShiftState?, stationId: Int) = state?.let { svc.timeAt(it, stationId).format(CLOCK_TIME) }

    private fun visibleServices(p: Passenger) =
        catalog.services.filter { it.organizationId == p.organizationId && (it.gender == null || it.gender == p.gender) }

    private fun visibleService(p: Passenger, id: Int?) =
        visibleServices(p).firstOrNull { it.id == (id ?: throw bad("شناسه سرویس الزامی است")) } ?: throw notFound("سرویس یافت نشد")

    private fun serviceItem(r: Reservation): Map<String, Any?> {
        val svc = catalog.service(r.serviceId)
        val origin = catalog.station(r.originStationId)
        val destination = catalog.station(r.destinationStationId)
        val states = r.shiftStateIds.map(svc::state)
        val forth = states.firstOrNull { it.forth }
        val back = states.firstOrNull { !it.forth }
        return linkedMapOf(
            "serviceReservationId" to r.id, "shuttleServiceId" to svc.id, "shuttleServiceName" to svc.name,
            "originRouteStationName" to origin.name, "originRouteStationForthAtTime" to clock(svc, forth, origin.id),
            "destinationRouteStationName" to destination.name,
            "destinationRouteStationForthAtTime" to clock(svc, forth, destination.id), "originRouteStationId" to origin.id,
            "originRouteStationLatitude" to origin.latitude, "originRouteStationLongitude" to origin.longitude,
            "destinationRouteStationId" to destination.id, "destinationRouteStationLatitude" to destination.latitude,
            "destinationRouteStationLongitude" to destination.longitude,
            "originRouteStationBackAtTime" to clock(svc, back, origin.id),
            "destinationRouteStationBackAtTime" to clock(svc, back, destination.id),
        )
    }

    private fun serviceDetail(c: Call): Reply {
        val id = c.text("id")?.toLongOrNull() ?: throw bad("شناسه رزرو نامعتبر است")
        val r = c.me.reservations.firstOrNull { it.id == id } ?: throw notFound("رزرو یافت نشد")
        val svc = catalog.service(r.serviceId)
        return json(linkedMapOf(
            "serviceReservationId" to r.id, "shuttleServiceId" to svc.id, "shuttleServiceName" to svc.name,
            "originRouteStationName" to catalog.station(r.originStationId).name,
            "destinationRouteStationName" to catalog.station(r.destinationStationId).name,
            "serviceShamsiStartDate" to jalali(svc.startDate), "serviceShamsiEndDate" to jalali(svc.endDate),
            "shiftDetails" to r.shiftStateIds.map(svc::state).map { st ->
                val car = catalog.car(st.carId)
                val driver = catalog.driver(car.driverId)
                linkedMapOf(
                    "workShiftStateName" to stateName(st), "originRouteStationArivalTime" to clock(svc, st, r.originStationId),
                    "backAndForthStateStr" to direction(st.forth),
                    "carInfo" to linkedMapOf(
                        "carTypeName" to car.typeName, "carColorName" to car.colorName,
                        "driverFullName" to driver.fullName, "driverMobile" to driver.mobile,
                        "pelakFirstSegment" to car.plate[0], "pelakSecondSegment" to car.plate[1],
                        "pelakThirdSegment" to car.plate[2], "pelakFourthSegment" to car.plate[3],
                    ),
                )
            },
        ))
    }

    private val priceKeys = listOf(
        "forthPrice", "backPrice", "backAndForthPrice",
        "dailyReservationForthPrice", "dailyReservationBackPrice", "dailyReservationBackAndForthPrice",
    )

    private fun roundFare(rial: Double) = ((rial / 10_000).roundToLong() * 10_000).toInt()

    /** Fares from [stationId] to the end of the route: a base plus a rate per km along the route. */
    private fun prices(svc: ShuttleService, stationId: Int): Map<String, Int> {
        val from = svc.stations.indexOfFirst { it.stationId == stationId }
        val km = svc.stations.drop(from).map { catalog.station(it.stationId) }
            .zipWithNext { a, b -> distanceKm(a.latitude, a.longitude, b.latitude, b.longitude) }.sum()
        val oneWay = roundFare(svc.fare.base + svc.fare.perKm * km)
        val both = roundFare(2.0 * oneWay * svc.fare.roundTripPercent / 100)
        fun daily(x: Int) = roundFare(x * svc.fare.dailyPercent / 100.0)
        return priceKeys.zip(listOf(oneWay, oneWay, both, daily(oneWay), daily(oneWay), daily(both))).toMap()
    }

    private fun remaining(svc: ShuttleService, state: ShiftState) = (svc.capacity -
        passengerList.sumOf { p -> p.reservations.count { it.serviceId == svc.id && state.id in it.shiftStateIds } }).coerceAtLeast(0)

    private fun capacity(svc: ShuttleService, states: List<ShiftState>) =
        states.map { mapOf("key" to mapOf("key" to it.id, "value" to it.forth), "value" to remaining(svc, it)) }

    /** Fields shared by ServiceStation and AllStationItem; times and prices only when a service is given. */
    private fun stationFields(s: Station, svc: ShuttleService?): MutableMap<String, Any?> {
        val org = catalog.organization(s.organizationId ?: svc?.organizationId ?: 0)
        val fares = svc?.let { prices(it, s.id) }
        return linkedMapOf<String, Any?>(
            "isBranch" to (s.branchId != null), "shuttleServiceId" to svc?.id, "routeStationId" to s.id,
            "routeStationName" to s.name, "routeStationLatitude" to s.latitude, "routeStationLongitude" to s.longitude,
            "organizationBranchId" to s.branchId, "branchName" to s.branchId?.let { s.name }, "address" to s.address,
            "active" to true, "activeStr" to "فعال", "address_Latitude" to s.latitude, "address_Longitude" to s.longitude,
            "organizationId" to org?.id, "organizationName" to org?.name, "workShiftStateId" to null,
            "workShiftStateName" to null,
            "forth_AtTime" to svc?.let { clock(it, it.shiftStates.firstOrNull { st -> st.forth }, s.id) },
            "back_AtTime" to svc?.let { clock(it, it.shiftStates.firstOrNull { st -> !st.forth }, s.id) },
        ).apply { priceKeys.forEach { put(it, fares?.get(it)) } }
    }

    private fun stationShift(svc: ShuttleService, stop: RouteStop, st: ShiftState): Map<String, Any?> {
        val s = catalog.station(stop.stationId)
        return linkedMapOf<String, Any?>(
            "shuttleServiceId" to svc.id, "routeStationId" to s.id, "routeStationName" to s.name, "workShiftStateId" to st.id,
            "workShiftStateName" to stateName(st), "forth_AtTime" to clock(svc, st.takeIf { it.forth }, s.id),
            "back_AtTime" to clock(svc, st.takeUnless { it.forth }, s.id), "routeStationLatitude" to s.latitude,
            "routeStationLongitude" to s.longitude,
            "radiusToInsert_ServiceStation_WorkShiftState_Log" to policy.stationLogRadiusMeters,
        ) + prices(svc, s.id)
    }

    private fun serviceStation(svc: ShuttleService, stop: RouteStop) = stationFields(catalog.station(stop.stationId), svc).apply {
        put("activeOnlyInForth", stop.activeOnlyInForth)
        put("activeOnlyInBack", stop.activeOnlyInBack)
        put("serviceStation_WorkShiftState_List", svc.shiftStates.map { stationShift(svc, stop, it) })
    }

    private fun shiftStateJson(svc: ShuttleService, st: ShiftState): Map<String, Any?> {
        val car = catalog.car(st.carId)
        val shift = catalog.workShift(st.workShiftId)
        return linkedMapOf(
            "shuttleServiceId" to svc.id, "workShiftStateId" to st.id, "workShiftStateName" to stateName(st),
            "backOrForth" to st.forth, "backOrForthStr" to direction(st.forth), "carId" to car.id,
            "vehicleContractorId" to car.contractorId, "carName" to car.name, "driverId" to car.driverId,
            "driverFullName" to catalog.driver(car.driverId).fullName,
            "transportationStartTime" to st.departure.format(CLOCK_TIME),
            "transportationEndTime" to st.departure.plusMinutes(svc.totalMinutes).format(CLOCK_TIME), "endTime" to shift?.endTime,
            "startTime" to shift?.startTime, "routeId" to svc.routeId, "routeName" to svc.routeName,
        )
    }

    private fun serviceJson(svc: ShuttleService): Map<String, Any?> {
        val today = LocalDate.now(TEHRAN)
        return linkedMapOf(
            "shuttleServiceId" to svc.id, "shuttleServiceName" to svc.name, "shuttleServiceCode" to svc.code,
            "routeId" to svc.routeId, "routeName" to svc.routeName,
            "carTypeName" to svc.shiftStates.map { catalog.car(it.carId).typeName }.distinct().joinToString("، "),
            "gender" to svc.gender?.toString(),
            "genderStr" to when (svc.gender) { null -> "مختلط"; true -> "آقایان"; false -> "بانوان" },
            "backAndForth" to (svc.shiftStates.any { it.forth } && svc.shiftStates.any { !it.forth }),
            "startDate" to svc.startDate.toString(), "endDate" to svc.endDate.toString(), "capacity" to svc.capacity,
            "remainingCapacity" to capacity(svc, svc.shiftStates), "reservationStartDate" to svc.reservationStartDate.toString(),
            "reservationFinishDate" to svc.reservationFinishDate.toString(),
            "reservationActive" to (!today.isBefore(svc.reservationStartDate) && !today.isAfter(svc.reservationFinishDate)),
            "serviceStationList" to svc.stations.map { serviceStation(svc, it) },
            "shuttleService_WorkShiftState_List" to svc.shiftStates.map { shiftStateJson(svc, it) },
            "sS_WSS_List" to svc.stations.flatMap { stop -> svc.shiftStates.map { stationShift(svc, stop, it) } },
        )
    }

    private fun reserveList(c: Call): Reply {
        val me = c.me
        val code = c.text("filterShuttleServiceCode")
        val name = c.text("filterShuttleServiceName")?.let(::searchable)
        val from = c.text("filterStartDate")?.let(::parseDate)
        val to = c.text("filterEndDate")?.let(::parseDate)
        if (from != null && to != null && to.isBefore(from)) throw bad("تاریخ پایان نباید پیش از تاریخ شروع باشد")
        val page = c.int("page") ?: 1
        val size = c.int("pageSize") ?: 20
        if (page < 1 || size !in 1..100) throw bad("شماره یا اندازه صفحه نامعتبر است")
        val found = visibleServices(me)
            .filter { code == null || it.code.equals(code, ignoreCase = true) }
            .filter { name == null || searchable(it.name).contains(name) }
            .filter { (from == null || !it.endDate.isBefore(from)) && (to == null || !it.startDate.isAfter(to)) }
        return json(linkedMapOf(
            "responseCode" to 0, "passengerGender" to me.gender, "homeLatitude" to (me.homeLatitude ?: 0.0),
            "homeLongitude" to (me.homeLongitude ?: 0.0),
            "services" to found.drop((page - 1) * size).take(size).map(::serviceJson),
        ))
    }

    private fun shuttleServiceDetails(c: Call): Reply {
        val svc = visibleService(c.me, c.int("shuttleServiceId"))
        val (lat, lon) = c.me.homeLatitude to c.me.homeLongitude
        val near = if (lat == null || lon == null) emptyList() else svc.stations.map { catalog.station(it.stationId) }
            .map { it.id to distanceKm(lat, lon, it.latitude, it.longitude) }
            .filter { it.second <= policy.nearbyRadiusKm }.sortedBy { it.second }.map { it.first }
        return json(linkedMapOf(
            "shuttleServiceId" to svc.id, "nearStations" to near, "stationList" to svc.stations.map { serviceStation(svc, it) },
            "workShiftStates" to svc.shiftStates.map { shiftStateJson(svc, it) },
        ))
    }

    private fun allStations(c: Call): Reply {
        val id = c.text("filterShuttleServiceId")?.let { it.toIntOrNull() ?: throw bad("شناسه سرویس نامعتبر است") }
        val code = c.text("filterShuttleServiceCode")
        val radius = "radiusToInsert_ServiceStation_WorkShiftState_Log" to policy.stationLogRadiusMeters
        val items = if (id == null && code == null) {
            visibleServices(c.me).flatMap { it.stations }.map { it.stationId }.distinct()
                .map { stationFields(catalog.station(it), null) + radius }
        } else {
            visibleServices(c.me).filter { (id == null || it.id == id) && (code == null || it.code.equals(code, ignoreCase = true)) }
                .flatMap { svc -> svc.stations.map { stationFields(catalog.station(it.stationId), svc) + radius } }
        }
        return json(mapOf("data" to items, "total" to items.size))
    }

    /** Stations on the passenger's organisation routes within the nearby radius of a point, nearest first. */
    private fun nearby(p: Passenger, lat: Double, lon: Double): List<Map<String, Any?>> {
        val seen = HashSet<Int>()
        return visibleServices(p).flatMap { svc -> svc.stations.mapIndexed { i, stop -> Triple(svc, i + 1, catalog.station(stop.stationId)) } }
            .filter { seen.add(it.third.id) }
            .map { it to distanceKm(lat, lon, it.third.latitude, it.third.longitude) }
            .filter { it.second <= policy.nearbyRadiusKm }
            .sortedBy { it.second }
            .map { (t, _) ->
                val (svc, order, s) = t
                linkedMapOf(
                    "routeStationId" to s.id, "routeId" to svc.routeId, "routeName" to svc.routeName, "stationName" to s.name,
                    "latitude" to s.latitude, "longitude" to s.longitude, "stationOrder" to order,
                    "active" to true, "activeStr" to "فعال", "isStationAnOrganizationBranch" to (s.branchId != null),
                )
            }
    }

    private fun price(c: Call): Reply {
        val svc = visibleService(c.me, c.int("shuttleServiceId"))
        val originId = c.int("originRouteStationId") ?: throw bad("ایستگاه مبدا الزامی است")
        val index = svc.stations.indexOfFirst { it.stationId == originId }
        if (index < 0) throw bad("این ایستگاه در مسیر سرویس نیست")
        if (index == svc.stations.lastIndex) throw bad("ایستگاه پایانی را نمی‌توان مبدا انتخاب کرد")
        val stop = svc.stations[index]
        val states = c.all("workShiftStateIdList").map { it.toIntOrNull() ?: throw bad("شناسه شیفت نامعتبر است") }.distinct()
            .map { id -> svc.shiftStates.firstOrNull { it.id == id } ?: throw bad("شیفت $id متعلق به این سرویس نیست") }
        if (states.any { (it.forth && stop.activeOnlyInBack) || (!it.forth && stop.activeOnlyInForth) })
            throw bad("این ایستگاه در جهت انتخاب شده فعال نیست")
        val fares = prices(svc, originId)
        val forth = states.count { it.forth }
        val back = states.size - forth
        val pairs = minOf(forth, back)
        val total = pairs * fares.getValue("backAndForthPrice") + (forth - pairs) * fares.getValue("forthPrice") + (back - pairs) * fares.getValue("backPrice")
        return json(mapOf("price" to total, "remainingCapacity" to capacity(svc, states.ifEmpty { svc.shiftStates })))
    }

    // ---- locations

    private fun storeLocation(p: Passenger, o: JsonObject): LocationRecord {
        if (p.reservations.isEmpty()) throw ApiException(403, "شما مجاز به ارسال موقعیت نیستید")
        val lat = o.double("addressLatitude")
        val lon = o.double("addressLongitude")
        if (lat == null || lon == null || lat !in -90.0..90.0 || lon !in -180.0..180.0) throw bad("مختصات نامعتبر است")
        val raw = o.required("insertDatetime")
        val speed = o.double("speed") ?: 0.0
        val accuracy = o.int("accuracy") ?: 0
        val invalid = accuracy > policy.maxAccuracyMeters || speed !in 0.0..policy.maxSpeedKmh || (lat == 0.0 && lon == 0.0)
        val record = LocationRecord(p.id, lat, lon, speed, raw, parseClientTime(raw), o.str("simCardNumber").orEmpty(),
            o.bool("isEndOfRoute") ?: false, accuracy, invalid)
        val log = locationLog.getOrPut(p.id) { mutableListOf() }
        if (log.none { it.time == record.time && it.latitude == lat && it.longitude == lon }) log += record
        return record
    }

    private fun locationJson(r: LocationRecord) = linkedMapOf(
        "passengerId" to r.passengerId, "addressLatitude" to r.latitude, "addressLongitude" to r.longitude, "speed" to r.speed,
        "insertDatetime" to r.insertDatetime, "simCardNumber" to r.simCardNumber, "isEndOfRoute" to r.isEndOfRoute,
        "accuracy" to r.accuracy, "isInvalidLog" to r.isInvalidLog,
    )

    private fun bulkLocations(c: Call): Reply {
        val items = c.jsonArray
        if (c.me.reservations.isEmpty()) throw ApiException(403, "شما مجاز به ارسال موقعیت نیستید")
        // A malformed point is dropped rather than failing the batch, which the app would otherwise re-send forever.
        return json(items.filter { it.isJsonObject }.mapNotNull { runCatching { storeLocation(c.me, it.asJsonObject) }.getOrNull() }.map(::locationJson))
    }

    private fun lastDriverLocation(c: Call): Reply {
        val cars = c.me.reservations.flatMap { r -> catalog.service(r.serviceId).let { svc -> r.shiftStateIds.map { catalog.car(svc.state(it).carId) } } }
        if (cars.isEmpty()) throw notFound("سرویسی برای شما ثبت نشده است")
        val latest = cars.distinct().mapNotNull { car -> driverFixes[car.driverId]?.let { car to it } }.maxByOrNull { it.second.time }
        return json(mapOf("vehicleLocationLogViewModel" to latest?.let { (car, fix) ->
            linkedMapOf(
                "addressLatitude" to fix.latitude, "addressLongitude" to fix.longitude, "speed" to fix.speed,
                "insertDatetime" to fix.time.format(ISO_TIME), "simCardNumber" to car.simCardNumber,
                "pelakFirstSegment" to car.plate[0], "pelakSecondSegment" to car.plate[1],
                "pelakThirdSegment" to car.plate[2], "pelakFourthSegment" to car.plate[3],
            )
        }))
    }

    // ---- trip events

    private fun reportableEventTypes() = catalog.eventTypes.filter { it.active && !it.forDriverOrPassenger }

    private fun eventJson(e: TripEvent) = linkedMapOf(
        "shuttleTripEventId" to e.id, "shuttleTripId" to e.tripId, "shuttleTripEventTypeId" to e.typeId,
        "eventTypeTitle" to e.typeTitle, "description" to e.description, "eventTime" to e.time.format(EVENT_TIME),
        "shuttleServiceName" to e.serviceName, "latitude" to e.latitude, "longitude" to e.longitude, "carId" to e.carId,
        "driverId" to e.driverId, "passengerId" to e.passengerId, "shuttleServiceId" to e.serviceId, "routeId" to e.routeId,
        "workShiftStateId" to e.shiftStateId, "backOrForth" to e.forth, "forDriverOrPassenger" to false, "forDriverOrPassengerStr" to "مسافر",
    )

    private fun listEvents(c: Call): Reply {
        val from = c.text("filterFromTime")?.let(::parseDate)
        val to = c.text("filterToTime")?.let(::parseDate)
        val type = c.int("filterEventTypeId")
        val found = eventLog.filter { e ->
            val day = e.time.toLocalDate()
            e.passengerId == c.me.id && (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to)) && (type == null || e.typeId == type)
        }.sortedByDescending { it.time }
        return json(mapOf("data" to found.map(::eventJson), "total" to found.size))
    }

    private fun addEvent(c: Call): Reply {
        val b = c.json
        val me = c.me
        val type = reportableEventTypes().firstOrNull { it.shuttleTripEventTypeId == b.int("shuttleTripEventTypeId") }
            ?: throw bad("نوع رویداد نامعتبر است")
        val time = parseClientTime(b.required("eventTime"))
        val lat = b.double("latitude") ?: 0.0
        val lon = b.double("longitude") ?: 0.0
        if (lat !in -90.0..90.0 || lon !in -180.0..180.0) throw bad("مختصات نامعتبر است")
        val driverId = b.int("driverId") ?: 0
        val legs = me.reservations.flatMap { r -> catalog.service(r.serviceId).let { svc -> r.shiftStateIds.map { svc to svc.state(it) } } }
        if (legs.isEmpty()) throw bad("سرویسی برای شما ثبت نشده است")
        val candidates = legs.filter { catalog.car(it.second.carId).driverId == driverId }.ifEmpty { legs }
        val (svc, st) = candidates.firstOrNull { (s, st) -> time.toLocalTime() in st.departure..st.departure.plusMinutes(s.totalMinutes) }
            ?: candidates.first()
        val car = catalog.car(st.carId)
        val event = TripEvent(
            nextEventId++, trips.getOrPut(st.id to time.toLocalDate()) { nextTripId++ }, type.shuttleTripEventTypeId, type.title,
            b.str("description")?.trim().orEmpty(), time, svc.id, svc.name, lat, lon, car.id, car.driverId, me.id, svc.routeId, st.id, st.forth,
        )
        eventLog += event
        return json(mapOf("message" to "رویداد ثبت شد", "data" to eventJson(event)))
    }
}
