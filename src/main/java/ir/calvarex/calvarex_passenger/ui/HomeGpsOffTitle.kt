/*
 * Shows an 18 sp white bold Persian title saying that GPS is off.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object HomeGpsOffTitle {
    @Composable
    public fun invoke() {
        // The string begins with a space and has two spaces after "GPS". Text draws them as given,
        // so they widen the gaps around the word.
        Text(text = " GPS  خاموش است", color = AppTheme.colors.white, fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)))
    }
}
