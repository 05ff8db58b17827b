/*
 * Supplies the label for a retry button in the theme's white and bold Yekan Bakh. Its RowScope
 * receiver means it can only be called where a Row scope is available, such as a Button's content
 * lambda.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

@Composable
fun RowScope.RetryButtonLabel() {
    // No fontSize is given, so the size comes from the surrounding text style.
    Text(
        text = "تلاش مجدد",
        color = AppTheme.colors.white,
        fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
    )
}
