/*
 * Draws a fixed hint string in the bundled medium font and the theme's black as a composable
 * lambda; PhysicalConditionLabel uses this styling with other text.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object SelectWorkShiftHint {
    /**
     * With no fontSize set, the size follows the ambient LocalTextStyle of wherever it is placed.
     */
    internal val content: @Composable () -> Unit = {
        Text(
            text = "\u0634\u06cc\u0641\u062a \u06a9\u0627\u0631\u06cc \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f",
            color = AppTheme.colors.black,
            fontFamily = FontFamily(
                Font(R.font.yekan_bakh_medium)
            )
        )
    }
}
