/*
 * Holds a price and the remaining capacity entries that Gson maps by their SerializedName keys.
 */
package ir.calvarex.calvarex_passenger.Model

import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin without remainingCapacity, it is an empty list.
 */
data class PriceResponse(
    @SerializedName("price")
    val price: Int,

    @SerializedName("remainingCapacity")
    val remainingCapacity: List<CapacityEntry> = emptyList()
)
