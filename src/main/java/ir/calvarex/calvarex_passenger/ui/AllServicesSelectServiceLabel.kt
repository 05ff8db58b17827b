/*
 * Holds bold 14 sp label content for a service selection button. Unlike the origin and destination
 * labels, it sets no colour, so the text takes the content colour the enclosing button provides.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R

internal object AllServicesSelectServiceLabel {
  @JvmField
  val selectServiceButtonContent: @Composable RowScope.() -> Unit = {
    Text(
      "انتخاب سرویس",
      fontSize = 14.sp,
      fontFamily = FontFamily(
        Font(R.font.yekan_bakh_bold)
      )
    )
  }
}
