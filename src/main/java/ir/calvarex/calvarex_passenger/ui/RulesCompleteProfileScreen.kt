/*
 * Renders the rules page from three flows of RulesViewModel: the HTML text, a loading flag and an
 * error. Inside a right-to-left scaffold whose bar comes from RulesTopAppBar, the column shows
 * exactly one of three things: a spinner, the error with a retry that calls fetchRules, or a
 * WebView of the HTML above a full-width next button. That button opens the user profile with
 * hideBack set, and this screen stays on the back stack beneath it.
 */
package ir.calvarex.calvarex_passenger.ui

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import ir.calvarex.calvarex_passenger.ViewModel.RulesViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

/**
 * The rules a passenger whose profile is incomplete reads after login, under a bar without back;
 * "next" leads to the profile, which then hides its back button too.
 */
@Composable
fun RulesCompleteProfileScreen(navController: NavHostController, model: RulesViewModel = hiltViewModel()) {
    // collectAsState turns each flow into Compose state, so every new value from the model
    // recomposes the branches below.
    val html by model.htmlState.collectAsState()
    val loading by model.loading.collectAsState()
    val error by model.error.collectAsState()
    CustomStatusBar(AppTheme.colors.grayBGLite, true)
    // Right-to-left is forced for everything inside, whatever the device locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Scaffold(topBar = RulesTopAppBar.content) { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .background(AppTheme.colors.white),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Loading is tested first, so while a retry is running an earlier error stays
                // hidden behind the spinner.
                if (loading) {
                    CircularProgressIndicator(color = AppTheme.colors.primaryOrange)
                } else if (error != null) {
                    Text(text = "Error: $error")
                    // Retry only calls fetchRules; the screen changes once the model's flows emit
                    // new values.
                    Button(
                        colors = ButtonDefaults.buttonColors(AppTheme.colors.primaryOrange),
                        onClick = { model.fetchRules() },
                    ) {
                        Text("تلاش دوباره", color = AppTheme.colors.white)
                    }
                } else {
                    // weight(1f) gives the WebView the height left after the button, keeping the
                    // button below it. factory builds the view once, and update loads the current
                    // html, with null becoming an empty document. setBackgroundColor(0) makes the
                    // view transparent, so the column's white shows through.
                    AndroidView(
                        modifier = Modifier
                            .weight(1f)
                            .padding(12.dp, 0.dp, 12.dp, 0.dp),
                        factory = { context -> WebView(context).apply { setBackgroundColor(0) } },
                        update = { it.loadDataWithBaseURL(null, html ?: "", "text/html", "utf-8", null) }
                    )
                    Button(
                        colors = ButtonDefaults.buttonColors(AppTheme.colors.primaryOrange),
                        shape = RoundedCornerShape(8.dp),
                        contentPadding = PaddingValues(10.dp),
                        onClick = { navController.navigate(Screen.UserProfile.createRoute(hideBack = true)) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(12.dp),
                        content = NextButtonLabel.content
                    )
                }
            }
        }
    }
}
