/*
 * Supplies a fixed no-argument Compose slot that draws one hard-coded hint text in the bundled
 * bold font.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import ir.calvarex.calvarex_passenger.R

internal object HomeDescriptionPlaceholder {
    /**
     * Colour is fixed to black, not read from AppTheme, so theme changes leave this text
     * unchanged.
     */
    val content: @Composable (() -> Unit) = { Text(
        text = "توضیحات خود را بصورت کامل بنویسید",
        color = Color.Black,
        fontFamily=FontFamily(Font(R.font.yekan_bakh_bold))
    ) }
}
