/*
 * Gson-mapped latitude and longitude pair, read as Doubles from address-named keys.
 */
package ir.calvarex.calvarex_passenger.Model

import com.google.gson.annotations.SerializedName

data class CoordinateResponse(
    @SerializedName("addressLatitude")
    val addressLatitude:Double,
    @SerializedName("addressLongitude")
    val addressLongitude:Double
)
