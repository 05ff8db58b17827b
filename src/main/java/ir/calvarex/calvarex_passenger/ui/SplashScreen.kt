/*
 * Shows the logo, with a spinner while SplashViewModel reports loading, and waits for the model's
 * navigation target. Once that target is non-null, it is mapped to a route and navigated to.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.ViewModel.SplashNavTarget
import ir.calvarex.calvarex_passenger.ViewModel.SplashViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

/**
 * Shows the logo while the stored token is refreshed, then goes where SplashViewModel decided,
 * taking the splash off the back stack.
 */
@Composable
fun SplashScreen(navController: NavHostController, viewModel: SplashViewModel = hiltViewModel()) {
    CustomStatusBar(AppTheme.colors.grayBGLite, true)
    val navTarget by viewModel.navTarget.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()

    // Keyed on navTarget, so the effect restarts each time the target changes; a null target
    // returns without navigating and the logo stays up.
    LaunchedEffect(navTarget) {
        val route = when (navTarget) {
            // Login goes to the login-or-register choice, an incomplete profile first to the rules
            // screen, and Home to the home screen.
            SplashNavTarget.Login -> Screen.ChooseLogin_Register.route
            SplashNavTarget.CompleteProfile -> Screen.RulesCompleteProfile.route
            SplashNavTarget.Home -> Screen.HomeScreen.route
            null -> return@LaunchedEffect
        }
        navController.navigate(route) {
            // inclusive also removes the splash entry itself, so Back from the destination does
            // not land here again.
            popUpTo(Screen.Splash.route) { inclusive = true }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.grayBGLite),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.logo),
            contentDescription = "App Logo",
            modifier = Modifier.size(220.dp)
        )
        // Only the spinner depends on isLoading; the logo shows whether or not a target has
        // arrived.
        if (isLoading) CircularProgressIndicator(color = AppTheme.colors.primaryOrange)
    }
}
