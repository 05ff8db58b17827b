package ir.calvarex.calvarex_passenger.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

/**
 * The phone step of login. A phone in the route comes from a sign-up that found the passenger
 * already registered, so it is filled in and the already-registered toast is shown.
 */
@Composable
fun LoginOTPScreen(navController: NavHostController, activity: MainActivity) {
    val phone = remember { navController.currentBackStackEntry?.arguments?.getString("phone") }.orEmpty()
    InputNumber_Login(
        viewModel = hiltViewModel(),
        initialPhone = phone,
        showPreLoginToast = phone.isNotEmpty(),
        onSmsSent = { navController.navigate(Screen.ConfirmForOtpLogin.createRoute(it)) },
        // -3: no confirmed sign-up, which starts from the rules.
        onNavigateToRegister = { navController.navigate(Screen.SignUpRules.route) },
        // -2: the toast asks for the first details again, which the registration form takes.
        onNavigateToOther = { navController.navigate(Screen.RegisterScreen.route) },
        preferenceManager = activity.prefManager
    )
}
