/*
 * Renders a white 16 sp bold Persian sentence asking the user to turn on the device GPS so
 * tracking can work.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object HomeGpsOffText {
    @Composable
    public fun invoke() {
        // The Latin "GPS" sits inside right-to-left text, so bidirectional layout shows it as a
        // left-to-right run within the sentence.
        Text(text = "برای ردیابی باید GPS دستگاه را روشن کنید.", color = AppTheme.colors.white, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)))
    }
}
