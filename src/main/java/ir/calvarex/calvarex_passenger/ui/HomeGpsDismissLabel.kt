/*
 * Draws the Persian "OK" label in white Yekan Bakh bold for the GPS prompt's dismiss action. Being
 * a RowScope extension, it must be called from row content.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object HomeGpsDismissLabel {
    @Composable
    public fun RowScope.invoke() {
        // Without a fontSize argument, the text takes the size of the current LocalTextStyle.
        Text(text = "اوکی", color = AppTheme.colors.white, fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)))
    }
}
