package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object ComposableSingletonsHomeScreenKt12 {
    /**
     * Same style as the ComposableSingletonsHomeScreenKt1 label, bold 16sp in AppTheme white. Only
     * the text differs.
     */
    private val lambda1: @Composable RowScope.() -> Unit = {
        val yekanBakh = FontFamily(
            Font(R.font.yekan_bakh_bold)
        )
        Text(
            text = "بستن",
            color = AppTheme.colors.white,
            fontSize = 16.sp,
            fontFamily = yekanBakh
        )
    }

    /**
     * Passes scope through as lambda1's receiver, and the body never reads it.
     */
    @Composable
    fun invoke(
        scope: RowScope
    ) {
        lambda1(scope)
    }
}
