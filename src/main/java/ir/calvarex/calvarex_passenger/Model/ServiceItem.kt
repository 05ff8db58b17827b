/*
 * Holds one service reservation as a Gson-mapped value: its shuttle service plus an origin and a
 * destination station, each key named by its @SerializedName annotation.
 */
package ir.calvarex.calvarex_passenger.Model

import com.google.gson.annotations.SerializedName

/**
 * Origin and destination fields mirror each other: a name and a nullable forth time are required
 * constructor arguments, while station id, latitude, longitude and back time default to null, so
 * Kotlin callers can build an item from the first seven values alone and must null-check the rest
 * before use.
 */
data class ServiceItem(
    @SerializedName("serviceReservationId")
    val serviceReservationId: Long,

    @SerializedName("shuttleServiceId")
    val shuttleServiceId: Long,

    @SerializedName("shuttleServiceName")
    val shuttleServiceName: String,

    @SerializedName("originRouteStationName")
    val originRouteStationName: String,

    @SerializedName("originRouteStationForthAtTime")
    val originRouteStationForthAtTime: String?,

    @SerializedName("destinationRouteStationName")
    val destinationRouteStationName: String,

    @SerializedName("destinationRouteStationForthAtTime")
    val destinationRouteStationForthAtTime: String?,


    @SerializedName("originRouteStationId")
    val originRouteStationId: Long? = null,

    @SerializedName("originRouteStationLatitude")
    val originRouteStationLatitude: Double? = null,

    @SerializedName("originRouteStationLongitude")
    val originRouteStationLongitude: Double? = null,

    @SerializedName("destinationRouteStationId")
    val destinationRouteStationId: Long? = null,

    @SerializedName("destinationRouteStationLatitude")
    val destinationRouteStationLatitude: Double? = null,

    @SerializedName("destinationRouteStationLongitude")
    val destinationRouteStationLongitude: Double? = null,

    @SerializedName("originRouteStationBackAtTime")
    val originRouteStationBackAtTime: String? = null,

    @SerializedName("destinationRouteStationBackAtTime")
    val destinationRouteStationBackAtTime: String? = null
)
