/*
 * Shows fixed Persian text in the theme's white and the bold Yekan Bakh font, with no fontSize, so
 * the text style's default size applies.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

@Composable
fun RowScope.ConfirmButtonLabel() {
    val iranSansYekan = FontFamily(Font(R.font.yekan_bakh_bold))
    Text(
        text = "اعمال فیلتر",
        color = AppTheme.colors.white,
        fontFamily = iranSansYekan
    )
}
