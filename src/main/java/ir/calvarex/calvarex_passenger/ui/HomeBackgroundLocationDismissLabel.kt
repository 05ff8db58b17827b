/*
 * Shows the Persian word for "OK" as white bold text. As a RowScope extension, it can only be
 * called inside row content, such as a Material button's content lambda.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object HomeBackgroundLocationDismissLabel {
    @Composable
    public fun RowScope.invoke() {
        // No fontSize is passed, so the size comes from the surrounding LocalTextStyle.
        Text(text = "اوکی", color = AppTheme.colors.white, fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)))
    }
}
