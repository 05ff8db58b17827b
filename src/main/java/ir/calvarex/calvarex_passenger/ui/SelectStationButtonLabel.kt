/*
 * Shows fixed Persian text in white at 12 sp, in the regular Yekan Bakh font, the one label here
 * that is not bold.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R

@Composable
fun RowScope.SelectStationButtonLabel() {
    Text(
        text = "انتخاب",
        color = Color.White,
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.yekan_bakh_regular))
    )
}
