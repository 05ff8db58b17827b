/*
 * Supplies a centred, full-width bold title for a date filter section, coloured with the app
 * theme's black.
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

internal object AllServicesDateFilterTitle {
  /**
   * fillMaxWidth gives the Text spare width, which TextAlign.Center needs in order to centre the
   * line. It takes no receiver, so it fits any plain composable slot.
   */
  @JvmField
  val dateFilterTitle: @Composable () -> Unit = {
    Text(
      "فیلتر بر اساس تاریخ",
      modifier = Modifier.fillMaxWidth(),
      color = AppTheme.colors.black,
      fontFamily = FontFamily(
        Font(R.font.yekan_bakh_bold)
      ),
      textAlign = TextAlign.Center
    )
  }
}
