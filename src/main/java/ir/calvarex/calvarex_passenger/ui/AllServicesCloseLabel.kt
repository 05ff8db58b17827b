/*
 * Holds the content of the date filter dialog's close button, one bold text. The lambda is created
 * once, in this object, and not in each composition.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import ir.calvarex.calvarex_passenger.R

/**
 * The leading FF of the ARGB literal makes this grey fully opaque.
 */
internal object AllServicesCloseLabel {
  @JvmField
  val closeButtonContent: @Composable RowScope.() -> Unit = {
    Text(
      "بستن",
      color = Color(0xFF666666),
      fontFamily = FontFamily(
        Font(R.font.yekan_bakh_bold)
      )
    )
  }
}
