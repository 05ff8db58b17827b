/*
 * Shows fixed Persian text in the bold Yekan Bakh font at 12 sp, in a hard-coded grey.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R

@Composable
fun EventTypeLabel() {
    val iranSansYekanBold = FontFamily(Font(R.font.yekan_bakh_bold))
    Text(
        text = "نوع رویداد",
        color = Color(0xff666666),
        fontSize = 12.sp,
        fontFamily = iranSansYekanBold
    )
}
