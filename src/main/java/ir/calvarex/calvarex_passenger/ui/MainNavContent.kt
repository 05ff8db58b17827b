/*
 * Sets up in-app navigation for the passenger app, mapping each route from Screen to the
 * composable that draws it, starting from the splash screen. One navigation controller is created
 * and handed to every screen, so screens move between each other by calling it. Some routes
 * declare typed arguments (a phone number, registration details, ids, map coordinates, a mode
 * string) that the navigation library parses from the route before the screen is shown.
 * Transitions are either horizontal slides of 600 ms or fades of 500 ms, chosen per route.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument

import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

/**
 * Builds the whole navigation graph once per composition of the host activity. The activity is
 * forwarded only to LoginOTPScreen and UserProfileScreen. Most other screens receive just the
 * controller, and SuccessScreen receives nothing, so it cannot navigate through this controller.
 */
@Composable
internal fun MainNavContent(activity: MainActivity) {
    // rememberNavController keeps one controller across recompositions, so the back stack is not
    // reset when MainNavContent recomposes. Every screen below shares this same instance.
    val navController = rememberNavController()
    // The background fills the host behind all screens, so any area left uncovered while a screen
    // slides or fades shows this theme color.
    val modifier: Modifier = Modifier.fillMaxSize().background(AppTheme.colors.grayBGLite)
    // For the slide routes, enter starts one full width to the right (offset it) and exit ends one
    // width to the left (-it). Pop transitions mirror this, so going back slides the other way.
    // SignUpRules sets no transitions and falls back to the host defaults. ReserveStationMap and
    // EditMapUser use FastOutSlowIn easing for exit too, while the other fade routes use
    // FastOutLinearIn. On ReserveStationMap, "?mode={mode}" is appended here with default
    // "origin", so callers may leave mode out. On LoginOTP, phone is nullable with default "", so
    // that route opens without a phone. RealTimeMap lat and lon are nullable strings with no
    // default. On UserProfile, hideBack defaults to false.
    NavHost(
        navController = navController,
        startDestination = Screen.Splash.route,
        modifier = modifier,
        builder = {
            composable(Screen.Splash.route, enterTransition = { slideInHorizontally(tween(600)) { it } }, exitTransition = { slideOutHorizontally(tween(600)) { -it } }, popEnterTransition = { slideInHorizontally(tween(600)) { -it } }, popExitTransition = { slideOutHorizontally(tween(600)) { it } }, content = {
                SplashScreen(navController)
            })
            composable(Screen.ChooseLogin_Register.route, enterTransition = { slideInHorizontally(tween(600)) { it } }, exitTransition = { slideOutHorizontally(tween(600)) { -it } }, popEnterTransition = { slideInHorizontally(tween(600)) { -it } }, popExitTransition = { slideOutHorizontally(tween(600)) { it } }, content = {
                ChooseLoginRegisterScreen(navController)
            })
            composable(Screen.RegisterScreen.route, enterTransition = {
                fadeIn(tween(500, easing = FastOutSlowInEasing))
            }, exitTransition = {
                fadeOut(tween(500, easing = FastOutLinearInEasing))
            }, content = {
                RegisterScreen(navController)
            })
            composable(Screen.LoginOTP.route, listOf(navArgument("phone") { type = NavType.StringType; defaultValue = ""; nullable = true }), enterTransition = {
                fadeIn(tween(500, easing = FastOutSlowInEasing))
            }, exitTransition = {
                fadeOut(tween(500, easing = FastOutLinearInEasing))
            }, content = {
                LoginOTPScreen(navController, activity)
            })
            composable(Screen.ConfirmForOtpLogin.route, listOf(navArgument("phone") { type = NavType.StringType }), enterTransition = {
                fadeIn(tween(500, easing = FastOutSlowInEasing))
            }, exitTransition = {
                fadeOut(tween(500, easing = FastOutLinearInEasing))
            }, content = {
                ConfirmForOtpLoginScreen(navController)
            })
            composable(Screen.SignUpRules.route, content = {
                SignUpRulesScreen(navController)
            })
            composable(Screen.RulesCompleteProfile.route, enterTransition = {
                fadeIn(tween(500, easing = FastOutSlowInEasing))
            }, exitTransition = {
                fadeOut(tween(500, easing = FastOutLinearInEasing))
            }, content = {
                RulesCompleteProfileScreen(navController)
            })
            composable(Screen.ConfirmForOtpRegisteration.route, listOf(navArgument("phone") { type = NavType.StringType }, navArgument("firstName") { type = NavType.StringType }, navArgument("lastName") { type = NavType.StringType }, navArgument("nationalCode") { type = NavType.StringType }, navArgument("workShiftName") { type = NavType.StringType }, navArgument("workShiftId") { type = NavType.IntType }, navArgument("organizationName") { type = NavType.StringType }, navArgument("organizationId") { type = NavType.IntType }), enterTransition = { slideInHorizontally(tween(600)) { it } }, exitTransition = { slideOutHorizontally(tween(600)) { -it } }, popEnterTransition = { slideInHorizontally(tween(600)) { -it } }, popExitTransition = { slideOutHorizontally(tween(600)) { it } }, content = {
                ConfirmForOtpRegisterationScreen(navController)
            })
            composable(Screen.SuccessScreen.route, enterTransition = { slideInHorizontally(tween(600)) { it } }, exitTransition = { slideOutHorizontally(tween(600)) { -it } }, popEnterTransition = { slideInHorizontally(tween(600)) { -it } }, popExitTransition = { slideOutHorizontally(tween(600)) { it } }, content = {
                SuccessScreen()
            })
            composable(Screen.MapPickerScreen.route, listOf(navArgument("passengerId") { type = NavType.IntType }), enterTransition = { slideInHorizontally(tween(600)) { it } }, exitTransition = { slideOutHorizontally(tween(600)) { -it } }, popEnterTransition = { slideInHorizontally(tween(600)) { -it } }, popExitTransition = { slideOutHorizontally(tween(600)) { it } }, content = {
                MapPickerScreen(navController)
            })
            composable(Screen.HomeScreen.route, enterTransition = {
                fadeIn(tween(500, easing = FastOutSlowInEasing))
            }, exitTransition = {
                fadeOut(tween(500, easing = FastOutLinearInEasing))
            }, content = {
                HomeScreen(navController)
            })
            composable(Screen.UserProfile.route, listOf(navArgument("hideBack") { type = NavType.BoolType; defaultValue = false }), enterTransition = {
                fadeIn(tween(500, easing = FastOutSlowInEasing))
            }, exitTransition = {
                fadeOut(tween(500, easing = FastOutLinearInEasing))
            }, content = {
                UserProfileScreen(navController, activity)
            })
            composable(Screen.ReserveStationMapScreen.route + "?mode={mode}", listOf(navArgument("mode") { type = NavType.StringType; defaultValue = "origin" }), enterTransition = {
                fadeIn(tween(500, easing = FastOutSlowInEasing))
            }, exitTransition = {
                fadeOut(tween(500, easing = FastOutSlowInEasing))
            }, content = {
                ReserveStationMapScreen(navController)
            })
            composable(Screen.EditMapUser.route, enterTransition = {
                fadeIn(tween(500, easing = FastOutSlowInEasing))
            }, exitTransition = {
                fadeOut(tween(500, easing = FastOutSlowInEasing))
            }, content = {
                EditMapUserScreen(navController)
            })
            composable(Screen.AllServices.route, enterTransition = {
                fadeIn(tween(500, easing = FastOutSlowInEasing))
            }, exitTransition = {
                fadeOut(tween(500, easing = FastOutLinearInEasing))
            }, content = {
                AllServicesScreen(navController)
            })
            composable(Screen.RealTimeMap.route, listOf(navArgument("lat") { type = NavType.StringType; nullable = true }, navArgument("lon") { type = NavType.StringType; nullable = true }), enterTransition = {
                fadeIn(tween(500, easing = FastOutSlowInEasing))
            }, exitTransition = {
                fadeOut(tween(500, easing = FastOutLinearInEasing))
            }, content = {
                RealTimeMapScreen(navController)
            })
            composable(Screen.ShuttleEventsHistoryScreen.route, enterTransition = {
                fadeIn(tween(500, easing = FastOutSlowInEasing))
            }, exitTransition = {
                fadeOut(tween(500, easing = FastOutLinearInEasing))
            }, content = {
                ShuttleEventsHistoryScreen(navController)
            })
        })
}
