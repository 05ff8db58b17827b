/*
 * Reply to an SMS code request, reading only the integer under the key accountState.
 */
package ir.calvarex.calvarex_passenger.Model

import com.google.gson.annotations.SerializedName

data class SendSmsOtpResponse(
    @SerializedName("accountState")
    val accountState:Int
    )
