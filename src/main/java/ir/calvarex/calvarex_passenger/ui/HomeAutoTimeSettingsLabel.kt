/*
 * Draws a bold white label reading "go to settings" for a RowScope slot, where invoke hands its
 * scope to a private lambda.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object HomeAutoTimeSettingsLabel {
    /**
     * Bold 16sp in AppTheme white. The RowScope receiver lets it fill Row-scoped slots, though
     * nothing in the body reads the scope.
     */
    private val content: @Composable RowScope.() -> Unit = {
        val yekanBakh = FontFamily(
            Font(R.font.yekan_bakh_bold)
        )
        Text(
            text = "رفتن به تنظیمات",
            color = AppTheme.colors.white,
            fontSize = 16.sp,
            fontFamily = yekanBakh
        )
    }

    /**
     * Runs content with the given scope as its receiver.
     */
    @Composable
    fun invoke(
        scope: RowScope
    ) {
        content(scope)
    }
}
