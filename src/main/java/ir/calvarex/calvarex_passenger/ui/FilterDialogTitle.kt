/*
 * Shows fixed Persian title text centred across the full available width, in the theme's black and
 * the bold Yekan Bakh font.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

@Composable
fun FilterDialogTitle() {
    val iranSansYekan = FontFamily(Font(R.font.yekan_bakh_bold))
    Text(
        text = "فیلتر گزارشات",
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.black,
        fontFamily = iranSansYekan,
        textAlign = TextAlign.Center
    )
}
