/*
 * Shows a hard-coded prompt in the theme's black and medium-weight Yekan Bakh, unlike the gray,
 * bold caption labels.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

@Composable
fun SelectOrganizationHint() {
    // The size is inherited from the surrounding text style because fontSize is not set.
    Text(
        text = "نام سازمان را انتخاب کنید",
        color = AppTheme.colors.black,
        fontFamily = FontFamily(Font(R.font.yekan_bakh_medium)),
    )
}
