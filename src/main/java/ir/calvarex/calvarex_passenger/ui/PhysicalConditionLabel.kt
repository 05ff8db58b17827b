/*
 * Draws a fixed string in the bundled medium font and the theme's black as a composable lambda.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

/**
 * Same medium font and theme colour as SelectWorkShiftHint, with a different text.
 */
internal object PhysicalConditionLabel {
    /**
     * No fontSize is set, so the size comes from the ambient LocalTextStyle and can differ by call
     * site.
     */
    internal val content: @Composable () -> Unit = {
        Text(
            text = "\u0648\u0636\u0639\u06cc\u062a \u062c\u0633\u0645\u06cc",
            color = AppTheme.colors.black,
            fontFamily = FontFamily(
                Font(R.font.yekan_bakh_medium)
            )
        )
    }
}
