/*
 * Holds a passenger profile as parsed from JSON by Gson, with each property bound to its key
 * through @SerializedName rather than by its Kotlin name. Several keys differ from their property,
 * such as address_Latitude mapping to addressLatitude, so renaming a property is safe but editing
 * a key string breaks parsing. Every property is nullable, so a missing key gives null and callers
 * must check each value.
 */
package ir.calvarex.calvarex_passenger.Model

import com.google.gson.annotations.SerializedName

/**
 * Some facts come in pairs, such as gender with genderStr and disablityStatus with
 * disablityStatusStr, and these are parsed separately with nothing here keeping the pair
 * consistent.
 */
data class ProfileData(
        @SerializedName("passengerId")
        val passengerId :Int?,

        @SerializedName("firstName")
        val firstName: String?,

        @SerializedName("lastName")
        val lastName: String?,

        @SerializedName("birthDate")
        val birthDate :String?,

        @SerializedName("shamsiBirthDate")
        val shamsiBirthDate: String?,

        @SerializedName("passengerFullName")
        val passengerFullName: String?,

        @SerializedName("nationalCode")
        val nationalCode: String?,

        @SerializedName("gender")
        val gender: Boolean?,

        @SerializedName("genderStr")
        val genderStr: String?,

        @SerializedName("mobile")
        val mobile: String?,

        @SerializedName("organizationId")
        val organizationId: Int?,

        @SerializedName("organizationName")
        val organizationName: String?,

        @SerializedName("organizationBranchName")
        val organizationBranchName: String?,

        @SerializedName("address_Latitude")
        val addressLatitude: Double?,

        @SerializedName("address_Longitude")
        val addressLongitude: Double?,

        @SerializedName("departmentName")
        val departmentName: String?,

        @SerializedName("subDepartmentName")
        val subDepartmentName: String?,

        @SerializedName("personnelCode")
        val personnelCode: String?,

        @SerializedName("address_City")
        val addressCity: String?,

        @SerializedName("address_Province")
        val addressProvince: String?,

        @SerializedName("address")
        val address: String?,

        @SerializedName("postalCode")
        val postalCode: String?,

        @SerializedName("disablityStatus")
        val disablityStatus: Int?,

        @SerializedName("disablityStatusStr")
        val disablityStatusStr: String?,

        @SerializedName("workShiftId")
        val workShiftId:Int?,

        @SerializedName("workShiftName")
        val workShiftName: String?


)
