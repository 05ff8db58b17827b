package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import ir.calvarex.calvarex_passenger.R

internal object ComposableSingletonsHomeScreenKt13 {
    /**
     * Uses fixed Color.White and no fontSize. This matches the ComposableSingletonsHomeScreenKt11
     * style, not the themed 16sp labels.
     */
    private val lambda1: @Composable RowScope.() -> Unit = {
        val yekanBakh = FontFamily(
            Font(R.font.yekan_bakh_bold)
        )
        Text(
            text = "لغو",
            color = Color.White,
            fontFamily = yekanBakh
        )
    }

    /**
     * Passes scope through as lambda1's receiver.
     */
    @Composable
    fun invoke(
        scope: RowScope
    ) {
        lambda1(scope)
    }
}
