package ir.calvarex.calvarex_passenger.ui

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Paints the status bar behind the screen in bg. statusBarTextLight asks for the light-bar
 * appearance, whose icons and text are drawn dark, for the light backgrounds the screens pass.
 */
@Composable
fun CustomStatusBar(bg: Color, statusBarTextLight: Boolean) {
    val view = LocalView.current
    SideEffect {
        val window = (view.context as? Activity)?.window ?: return@SideEffect
        window.statusBarColor = bg.toArgb()
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = statusBarTextLight
    }
}
