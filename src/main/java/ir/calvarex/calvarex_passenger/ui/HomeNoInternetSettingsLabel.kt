/*
 * Renders the Persian "Go to settings" wording for the no-internet prompt in white 16 sp bold
 * type. As a RowScope extension, it is meant for row content.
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

internal object HomeNoInternetSettingsLabel {
    @Composable
    public fun RowScope.invoke() {
        // This wording uses the imperative form, unlike the other settings labels, but keeps the
        // same 16 sp size as the background-location label.
        Text(text = "برو به تنظیمات", color = AppTheme.colors.white, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)))
    }
}
