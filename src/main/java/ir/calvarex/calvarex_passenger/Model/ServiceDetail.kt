/*
 * Immutable record of one service reservation: its shuttle service, origin and destination station
 * names, Shamsi start and end dates and shift details.
 */
package ir.calvarex.calvarex_passenger.Model

import com.google.gson.annotations.SerializedName

data class ServiceDetail(
    @SerializedName("serviceReservationId") val serviceReservationId: Long,
    @SerializedName("shuttleServiceId") val shuttleServiceId: Long,
    @SerializedName("shuttleServiceName") val shuttleServiceName: String,
    @SerializedName("originRouteStationName") val originRouteStationName: String,
    @SerializedName("destinationRouteStationName") val destinationRouteStationName: String,
    @SerializedName("serviceShamsiStartDate") val serviceShamsiStartDate: String,
    @SerializedName("serviceShamsiEndDate") val serviceShamsiEndDate: String,
    @SerializedName("shiftDetails") val shiftDetails: List<ShiftDetail>
)
