/*
 * Renders a centred, bold 22.sp title string in the theme's black as a composable lambda that
 * takes no parameters, so every use shows the same text.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

/**
 * Used as the TopAppBar title in RulesTopAppBar.
 */
internal object RulesTitle {
    /**
     * fillMaxWidth makes the Text span the whole slot, and TextAlign.Center needs that width to
     * centre it; without it, the text would centre only within its own bounds.
     */
    internal val content: @Composable () -> Unit = {
        val fontFamily = FontFamily(
            Font(R.font.yekan_bakh_bold)
        )
        Text(
            text = "\u0642\u0648\u0627\u0646\u06cc\u0646 \u0648 \u0645\u0642\u0631\u0631\u0627\u062a",
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.black,
            fontSize = 22.sp,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center
        )
    }
}
