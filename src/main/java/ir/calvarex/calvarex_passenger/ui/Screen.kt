/*
 * Defines the app's navigation destinations as a sealed class of singleton objects, each holding a
 * route pattern. Patterns with {name} placeholders are used to register destinations. The matching
 * createRoute helpers build the concrete string to navigate to by filling those placeholders.
 */
package ir.calvarex.calvarex_passenger.ui

import java.net.URLEncoder

sealed class Screen(val route: String){
    /**
     * Instance property that every Screen object inherits; LoginOTP uses it in both its pattern
     * and its createRoute.
     */
    val LOGIN_BASE = "login_otp"

    object ChooseLogin_Register : Screen("choose_login")
    object RegisterScreen : Screen("register_screen")
    object SignUpRules: Screen("sign_up_rules")
    object SuccessScreen : Screen("success_screen")
    object Splash : Screen("splash")
    object HomeScreen : Screen("home")
    object RealTimeMap : Screen("real_time_map?lat={lat}&lon={lon}") {
        /**
         * Adds the query only when both coordinates are present: createRoute(35.7, 51.4) gives
         * real_time_map?lat=35.7&lon=51.4, while a single missing value gives bare real_time_map.
         */
        fun createRoute(lat: Double? = null, lon: Double? = null): String {
            return if (lat != null && lon != null) {
                "real_time_map?lat=$lat&lon=$lon"
            } else {
                "real_time_map"
            }
        }
    }
    object RulesCompleteProfile: Screen("complete_profile_rules")
    object EditMapUser : Screen("edit_map")
    object AllServices : Screen("GetAllServices")

    object ReserveStationMapScreen : Screen("ReserveMapScreen")
    object ShuttleEventsHistoryScreen : Screen("event_history")

    /**
     * The pattern reads LOGIN_BASE through ChooseLogin_Register because LoginOTP's own property is
     * not accessible while its superclass constructor argument is being evaluated.
     */
    object LoginOTP : Screen("${ChooseLogin_Register.LOGIN_BASE}?phone={phone}") {
        fun createRoute(phone: String?): String {
            return if (!phone.isNullOrBlank()) "$LOGIN_BASE?phone=$phone"
            else LOGIN_BASE
        }
    }

    object UserProfile : Screen("user_profile?hideBack={hideBack}") {
        fun createRoute(hideBack: Boolean = false): String {
            return "user_profile?hideBack=$hideBack"
        }
    }

    object ConfirmForOtpLogin: Screen("register_code_confirm/{phone}") {
        fun createRoute(phone: String) = "register_code_confirm/$phone"
    }

    object ConfirmForOtpRegisteration: Screen("confirm_otp_registeration/{phone}/{firstName}/{lastName}/{nationalCode}/{workShiftName}/{workShiftId}/{organizationName}/{organizationId}"){
        fun createRoute(
            phone: String,
            firstName: String,
            lastName: String,
            nationalCode: String,
            workShiftName: String,
            workShiftId: Int?,
            organizationName: String,
            organizationId: Int?
        ): String {
            // Text segments are UTF-8 URL-encoded so that characters such as slashes cannot split
            // a path segment; the two ids are inserted raw, so a null id becomes the text null.
            return "confirm_otp_registeration/" +
                    "${URLEncoder.encode(phone, "UTF-8")}/" +
                    "${URLEncoder.encode(firstName, "UTF-8")}/" +
                    "${URLEncoder.encode(lastName, "UTF-8")}/" +
                    "${URLEncoder.encode(nationalCode, "UTF-8")}/" +
                    "${URLEncoder.encode(workShiftName, "UTF-8")}/" +
                    "${workShiftId}/" +
                    "${URLEncoder.encode(organizationName, "UTF-8")}/" +
                    "${organizationId}"
        }
    }

    object MapPickerScreen : Screen("mapPicker/{passengerId}") {
        fun createRoute(passengerId: Int) = "mapPicker/$passengerId"
    }
}
