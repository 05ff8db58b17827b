/*
 * Supplies a ready-made Row-scoped Compose slot that shows one fixed label in the bundled bold
 * font and the theme's white colour.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object HomeAutoTimeDismissLabel {
    /**
     * The RowScope receiver makes this fit any slot typed RowScope.() -> Unit, such as a Material3
     * Button's content.
     */
    val content: @Composable (RowScope.() -> Unit) = { Text(
        text = "اوکی", fontFamily=FontFamily(Font(R.font.yekan_bakh_bold)), color = AppTheme.colors.white,
    ) }
}
