/*
 * Carries a work shift's state name, origin-station arrival time, direction text and car info.
 */
package ir.calvarex.calvarex_passenger.Model

import com.google.gson.annotations.SerializedName

/**
 * The annotated keys keep each JSON name fixed even if a property is renamed.
 */
data class ShiftDetail(
    @SerializedName("workShiftStateName") val workShiftStateName: String,
    @SerializedName("originRouteStationArivalTime") val originRouteStationArivalTime: String,
    @SerializedName("backAndForthStateStr") val backAndForthStateStr: String,
    @SerializedName("carInfo") val carInfo: CarInfo
)
