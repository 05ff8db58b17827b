/*
 * Shows fixed Persian text in the bold Yekan Bakh font, at the default size, in a hard-coded grey.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import ir.calvarex.calvarex_passenger.R

@Composable
fun RowScope.DismissButtonLabel() {
    val iranSansYekan = FontFamily(Font(R.font.yekan_bakh_bold))
    Text(
        text = "لغو",
        color = Color(0xff666666),
        fontFamily = iranSansYekan
    )
}
