/*
 * Holds white bold label content for a button that starts choosing the destination on the map. Its
 * RowScope receiver lets it be passed directly as a Material button's content.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import ir.calvarex.calvarex_passenger.R

internal object AllServicesSelectDestinationLabel {
  @JvmField
  val selectDestinationButtonContent: @Composable RowScope.() -> Unit = {
    Text(
      "انتخاب مقصد از روی نقشه",
      color = Color.White,
      fontFamily = FontFamily(
        Font(R.font.yekan_bakh_bold)
      )
    )
  }
}
