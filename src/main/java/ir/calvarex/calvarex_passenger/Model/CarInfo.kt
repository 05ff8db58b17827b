/*
 * Gson-mapped details of a car and its driver, with the plate kept as four separate string
 * segments.
 */
package ir.calvarex.calvarex_passenger.Model

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName repeats its property name, so the JSON keys stay fixed even if a property is
 * renamed.
 */
data class CarInfo(
    @SerializedName("carTypeName")
    val carTypeName:String,
    @SerializedName("carColorName")
    val carColorName:String,
    @SerializedName("driverFullName")
    val driverFullName:String,
    @SerializedName("driverMobile")
    val driverMobile:String,
    @SerializedName("pelakFirstSegment")
    val pelakFirstSegment:String,
    @SerializedName("pelakSecondSegment")
    val pelakSecondSegment:String,
    @SerializedName("pelakThirdSegment")
    val pelakThirdSegment:String,
    @SerializedName("pelakFourthSegment")
    val pelakFourthSegment:String
)
