/*
 * Holds one profile update as an immutable value, combining personal details with address
 * coordinates and organization, shift and passenger group IDs.
 */
package ir.calvarex.calvarex_passenger.Model

/**
 * Only birthDate may be null, so every other field must be supplied when this is built.
 */
data class UpdateProfileRequest(
    val firstName: String,
    val lastName: String,
    val mobile: String,
    val address: String,
    val nationalCode: String,
    val organizationId: Int,
    val workShiftId: Int,
    val address_Longitude: Double,
    val address_Latitude: Double,
    val disablityStatus: Int,
    val gender: Boolean,
    val personnelCode: String,
    val postalCode: String,
    val departmentName: String,
    val subDepartmentName: String,
    val birthDate: String?,
    val address_City: String,
    val address_Province: String,
    val passengerGroupIds: List<Int>
)
