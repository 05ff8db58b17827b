/*
 * Shows the white 18sp heading "Background location permission" for the background-location
 * prompt.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object HomeBackgroundLocationTitle {
    /**
     * Uses the same bold font and white colour as the prompt's body text. The larger size sets it
     * apart as the title.
     */
    val content: @Composable (() -> Unit) = { Text(
        text = "مجوز موقعیت پس\u200cزمینه",
        color = AppTheme.colors.white,
        fontSize = 18.sp,
        fontFamily= FontFamily(Font(R.font.yekan_bakh_bold))
    ) }
}
