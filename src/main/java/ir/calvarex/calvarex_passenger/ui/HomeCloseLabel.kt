package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object HomeCloseLabel {
    /**
     * Same style as HomeAutoTimeSettingsLabel, bold 16sp in AppTheme white. Only
     * the text differs.
     */
    private val content: @Composable RowScope.() -> Unit = {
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
     * Passes scope through as content's receiver, and the body never reads it.
     */
    @Composable
    fun invoke(
        scope: RowScope
    ) {
        content(scope)
    }
}
