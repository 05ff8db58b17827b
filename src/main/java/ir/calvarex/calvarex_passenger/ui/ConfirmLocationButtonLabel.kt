/*
 * Shows fixed Persian text in the theme's white, 14 sp, in the bold Yekan Bakh font.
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

@Composable
fun RowScope.ConfirmLocationButtonLabel() {
    val iranSansYekan = FontFamily(Font(R.font.yekan_bakh_bold))
    Text(
        text = "تایید موقعیت",
        color = AppTheme.colors.white,
        fontSize = 14.sp,
        fontFamily = iranSansYekan
    )
}
