/*
 * Shows fixed Persian text in the theme's black, 16 sp, in the bold Yekan Bakh font resource.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

@Composable
fun AllEventTypesLabel() {
    // The font family is rebuilt from the resource each time this function composes.
    val iranSansYekanBold = FontFamily(Font(R.font.yekan_bakh_bold))
    Text(
        text = "همه",
        color = AppTheme.colors.black,
        fontSize = 16.sp,
        fontFamily = iranSansYekanBold
    )
}
