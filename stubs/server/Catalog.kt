// Stand-in for the app's backend REST server, for tests and the local start:
// the catalogue (organisations, shifts, stations, services, cars, drivers, seeded passengers) read from catalog.json.
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

// Every constructor parameter has a default, so Gson builds these through the no-argument constructor.
class AppSettingsDef(
    val isSmsLoginEnabled: Boolean = true, val isRegistrationEnabled: Boolean = true,
    val primaryColorHex: String = "#1E88E5", val secondaryColorHex: String = "#FF9800", val organizationName: String = "",
)

class Policy(
    val autoApproveSignUps: Boolean = true, val otpValidMinutes: Long = 5, val otpMaxAttempts: Int = 5,
    val tokenValidDays: Long = 30, val refreshTokenValidDays: Long = 90, val nearbyRadiusKm: Double = 3.0,
    val stationLogRadiusMeters: Int = 150, val maxAccuracyMeters: Int = 100, val maxSpeedKmh: Double = 150.0,
)

class Organization(val id: Int = 0, val name: String = "", val title: String = "")

class WorkShift(val id: Int = 0, val name: String = "", val title: String = "", val startTime: String = "", val endTime: String = "")

class PassengerGroup(val passengerGroupId: Int = 0, val groupName: String = "", val organizationId: Int = 0)

class Station(
    val id: Int = 0, val name: String = "", val latitude: Double = 0.0, val longitude: Double = 0.0,
    val address: String = "", val organizationId: Int? = null, val branchId: Int? = null,
)

data class DriverLocation(
    val latitude: Double = 0.0, val longitude: Double = 0.0, val speed: Double = 0.0,
    val time: LocalDateTime = LocalDateTime.MIN,
)

class Driver(val id: Int = 0, val fullName: String = "", val mobile: String = "", val location: DriverLocation? = null)

class Car(
    val id: Int = 0, val name: String = "", val typeName: String = "", val colorName: String = "",
    val plate: List<String> = emptyList(), val simCardNumber: String = "", val driverId: Int = 0, val contractorId: Int = 0,
)

class Fare(val base: Int = 0, val perKm: Int = 0, val roundTripPercent: Int = 100, val dailyPercent: Int = 5)

class RouteStop(
    val stationId: Int = 0, val minutes: Long = 0, val activeOnlyInForth: Boolean = false,
    val activeOnlyInBack: Boolean = false,
)

class ShiftState(
    val id: Int = 0, val workShiftId: Int = 0, val forth: Boolean = true, val departure: LocalTime = LocalTime.MIDNIGHT,
    val carId: Int = 0,
)

class ShuttleService(
    val id: Int = 0, val code: String = "", val name: String = "", val organizationId: Int = 0, val routeId: Int = 0,
    val routeName: String = "", val gender: Boolean? = null, val startDate: LocalDate = LocalDate.EPOCH,
    val endDate: LocalDate = LocalDate.EPOCH, val reservationStartDate: LocalDate = LocalDate.EPOCH,
    val reservationFinishDate: LocalDate = LocalDate.EPOCH, val capacity: Int = 0, val fare: Fare = Fare(),
    val stations: List<RouteStop> = emptyList(), val shiftStates: List<ShiftState> = emptyList(),
) {
    val totalMinutes: Long get() = stations.lastOrNull()?.minutes ?: 0

    fun state(id: Int): ShiftState = shiftStates.firstOrNull { it.id == id } ?: error("service ${this.id} has no shift state $id")

    /** Time the vehicle of [state] reaches [stationId]: forth trips run the route in order, back trips in reverse. */
    fun timeAt(state: ShiftState, stationId: Int): LocalTime {
        val stop = stations.first { it.stationId == stationId }
        return state.departure.plusMinutes(if (state.forth) stop.minutes else totalMinutes - stop.minutes)
    }
}

class EventType(
    val shuttleTripEventTypeId: Int = 0, val title: String = "", val forDriverOrPassenger: Boolean = false,
    val showOrder: Int = 0, val active: Boolean = true,
)

class Reservation(
    val id: Long = 0, val serviceId: Int = 0, val originStationId: Int = 0, val destinationStationId: Int = 0,
    val shiftStateIds: List<Int> = emptyList(),
)

/** A passenger account; seeded ones come from the catalogue, sign-ups are added at run time. */
class Passenger(
    var id: Int = 0, var firstName: String = "", var lastName: String = "", var nationalCode: String = "",
    var mobile: String = "", var gender: Boolean = true, var birthDate: LocalDate? = null, var organizationId: Int = 0,
    var workShiftId: Int = 0, var organizationBranchName: String? = null, var departmentName: String? = null,
    var subDepartmentName: String? = null, var personnelCode: String? = null, var address: String? = null,
    var city: String? = null, var province: String? = null, var postalCode: String? = null, var disablityStatus: Int = 1,
    var homeLatitude: Double? = null, var homeLongitude: Double? = null, var verified: Boolean = true,
    var approved: Boolean = false, var reservations: List<Reservation> = emptyList(), var passengerGroupIds: List<Int> = emptyList(),
) {
    val fullName: String get() = "$firstName $lastName".trim()
    val profileComplete: Boolean get() = homeLatitude != null && homeLongitude != null
}

class Catalog(
    val appSettings: AppSettingsDef = AppSettingsDef(), val policy: Policy = Policy(), val logo: String = "logo.png",
    val signUpRules: String = "", val disabilityStatuses: Map<String, String> = emptyMap(),
    val organizations: List<Organization> = emptyList(), val workShifts: List<WorkShift> = emptyList(),
    val passengerGroups: List<PassengerGroup> = emptyList(), val stations: List<Station> = emptyList(),
    val drivers: List<Driver> = emptyList(), val cars: List<Car> = emptyList(),
    val services: List<ShuttleService> = emptyList(), val eventTypes: List<EventType> = emptyList(),
    val passengers: List<Passenger> = emptyList(),
) {
    fun station(id: Int) = stations.firstOrNull { it.id == id } ?: error("unknown station $id")
    fun car(id: Int) = cars.firstOrNull { it.id == id } ?: error("unknown car $id")
    fun driver(id: Int) = drivers.firstOrNull { it.id == id } ?: error("unknown driver $id")
    fun service(id: Int) = services.firstOrNull { it.id == id } ?: error("unknown service $id")
    fun workShift(id: Int) = workShifts.firstOrNull { it.id == id }
    fun organization(id: Int) = organizations.firstOrNull { it.id == id }

    private fun validate() = apply {
        cars.forEach { driver(it.driverId); require(it.plate.size == 4) { "car ${it.id} needs 4 plate segments" } }
        services.forEach { s ->
            s.stations.forEach { station(it.stationId) }
            s.shiftStates.forEach { car(it.carId); requireNotNull(workShift(it.workShiftId)) { "unknown work shift ${it.workShiftId}" } }
        }
        passengers.flatMap { it.reservations }.forEach { r ->
            val s = service(r.serviceId)
            r.shiftStateIds.forEach { s.state(it) }
            require(s.stations.any { it.stationId == r.originStationId } && s.stations.any { it.stationId == r.destinationStationId }) {
                "reservation ${r.id}: stations are not on service ${s.id}"
            }
        }
    }

    companion object {
        private val reader = GsonBuilder()
            .registerTypeAdapter(LocalDate::class.java, JsonDeserializer { j, _, _ -> LocalDate.parse(j.asString) })
            .registerTypeAdapter(LocalTime::class.java, JsonDeserializer { j, _, _ -> LocalTime.parse(j.asString) })
            .registerTypeAdapter(LocalDateTime::class.java, JsonDeserializer { j, _, _ -> LocalDateTime.parse(j.asString, EVENT_TIME) })
            .create()

        fun load(file: File): Catalog = reader.fromJson(file.readText(), Catalog::class.java).validate()
    }
}
