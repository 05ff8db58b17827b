/*
 * Draws a fixed, small label string in a bold font as a composable lambda.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import ir.calvarex.calvarex_passenger.R

internal object GenderLabel {
    /**
     * The font family is built inside the lambda from the bundled bold font resource, and the
     * 12.sp gray text at 75% alpha matches DropdownExpandIcon's tint.
     */
    internal val content: @Composable () -> Unit = {
        val fontFamily = FontFamily(
            Font(R.font.yekan_bakh_bold)
        )
        Text(
            text = "\u062c\u0646\u0633\u06cc\u062a",
            color = Color.Gray.copy(alpha = 0.75f),
            fontSize = 12.sp,
            fontFamily = fontFamily
        )
    }
}
