/*
 * Carries one location sample for Gson to serialize, with each property mapped to a JSON key of
 * the same name.
 */
package ir.calvarex.calvarex_passenger.Model

import com.google.gson.annotations.SerializedName

/**
 * isInvalidLog is true unless the caller passes false when constructing it in Kotlin.
 */
data class LocationRequest(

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
    val isInvalidLog: Boolean = true
)
