/*
 * Draws a bold Persian "description" label; invoke simply runs a private lambda that takes no
 * receiver.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import ir.calvarex.calvarex_passenger.R

internal object HomeDescriptionLabel {
    /**
     * Uses a fixed Color.Black rather than an AppTheme colour, and no fontSize, so Text keeps the
     * size from its default style.
     */
    private val content: @Composable () -> Unit = {

        val yekanBakh = FontFamily(
            Font(R.font.yekan_bakh_bold)
        )

        Text(
            text = "توضیحات",
            color = Color.Black,
            fontFamily = yekanBakh
        )
    }

    @Composable
    fun invoke() {
        content()
    }
}
