/*
 * Immutable settings value with two feature flags, two color strings and an organization name.
 */
package ir.calvarex.calvarex_passenger.Model

data class AppSettings(
    val isSmsLoginEnabled: Boolean,
    val isRegistrationEnabled: Boolean,
    val primaryColorHex: String,
    val secondaryColorHex: String ,
    val organizationName: String
)
