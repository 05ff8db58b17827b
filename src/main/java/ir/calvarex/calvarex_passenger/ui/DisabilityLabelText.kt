/*
 * Renders a label string in the theme's black color with the medium font, for use in the
 * disability field's label slot.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

@Composable
internal fun DisabilityLabelText(label: String) {
    Text(label, color = AppTheme.colors.black, fontFamily = FontFamily(Font(R.font.yekan_bakh_medium)))
}
