/*
 * Provides the Persian "Go to settings" label for the GPS prompt in white bold type. It is a
 * RowScope extension, so it can only be called in row content.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object HomeGpsSettingsLabel {
    @Composable
    public fun RowScope.invoke() {
        // Unlike the background-location settings label, no 16 sp size is set here, so this label
        // takes the surrounding text size.
        Text(text = "رفتن به تنظیمات", color = AppTheme.colors.white, fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)))
    }
}
