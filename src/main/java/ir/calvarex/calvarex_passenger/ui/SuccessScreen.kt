/*
 * Shows a full-screen success page on a light gray background whose status bar matches it, and
 * blocks the system back action while the page is shown.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

@Composable
fun SuccessScreen(onConfirm: () -> Unit = {}) {
    // An enabled handler with an empty body consumes back presses, so back does nothing on this
    // screen.
    BackHandler(true) {}
    CustomStatusBar(bg = AppTheme.colors.grayBGLite, true)
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppTheme.colors.grayBGLite,
    ) {
        SuccessScreenContent(
           )
    }
}
