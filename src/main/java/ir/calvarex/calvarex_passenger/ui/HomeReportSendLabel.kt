/*
 * Draws the bold white "send" label for a RowScope slot. invoke forwards its scope as the receiver
 * of a private lambda.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import ir.calvarex.calvarex_passenger.R

internal object HomeReportSendLabel {
    /**
     * The white is a fixed Color.White, not themed, and there is no fontSize. This matches
     * HomeReportCancelLabel rather than the 16sp themed labels.
     */
    private val content: @Composable RowScope.() -> Unit = {
        val yekanBakh = FontFamily(
            Font(R.font.yekan_bakh_bold)
        )
        Text(
            text = "ارسال",
            color = Color.White,
            fontFamily = yekanBakh
        )
    }

    /**
     * Passes scope through as content's receiver.
     */
    @Composable
    fun invoke(
        scope: RowScope
    ) {
        content(scope)
    }
}
