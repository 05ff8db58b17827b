/*
 * Supplies a button's text content as a composable lambda: a fixed string in the theme's white
 * colour at 16.sp in the bold font.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object NextButtonLabel {
    /**
     * The RowScope receiver matches the type of the Compose Button content slot, so this value can
     * be passed there directly.
     */
    internal val content: @Composable RowScope.() -> Unit = {
        Text(
            text = "\u0628\u0639\u062f\u06cc",
            color = AppTheme.colors.white,
            fontSize = 16.sp,
            fontFamily = FontFamily(
                Font(R.font.yekan_bakh_bold)
            )
        )
    }
}
