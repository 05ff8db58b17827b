/*
 * Shows the Persian for "Go to settings" in white 16 sp bold type. The RowScope receiver means it
 * can only be called from row content, such as a button body.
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

internal object HomeBackgroundLocationSettingsLabel {
    @Composable
    public fun RowScope.invoke() {
        // The RowScope receiver is not used in the body; it only limits where this label can be
        // called.
        Text(text = "رفتن به تنظیمات", color = AppTheme.colors.white, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)))
    }
}
