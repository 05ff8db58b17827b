/*
 * Holds a location record as read through Gson, with the same fields as LocationRequest plus
 * passengerId.
 */
package ir.calvarex.calvarex_passenger.Model

import com.google.gson.annotations.SerializedName

/**
 * Unlike the request, isInvalidLog has no default here, and each SerializedName key equals its
 * property name, so renaming a property keeps its JSON key.
 */
data class LocationResponse(
    @SerializedName("passengerId")
    val passengerId: Int,
    @SerializedName("addressLatitude")
    val addressLatitude: Double,
    @SerializedName("addressLongitude")
    val addressLongitude: Double,
    @SerializedName("speed")
    val speed: Float,
    @SerializedName("insertDatetime")
    val insertDatetime: String,
    @SerializedName("simCardNumber")
    val simCardNumber: String,
    @SerializedName("isEndOfRoute")
    val isEndOfRoute: Boolean,
    @SerializedName("accuracy")
    val accuracy: Int,
    @SerializedName("isInvalidLog")
    val isInvalidLog: Boolean
)
