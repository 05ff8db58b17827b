/*
 * Holds the content of a retry button as one RowScope lambda. It is created once in this object
 * and passed as a Button's content.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R

/**
 * White 16sp label, set larger than the 14sp label in AllServicesSelectServiceLabel.
 */
internal object AllServicesRetryLabel {
  @JvmField
  val retryButtonContent: @Composable RowScope.() -> Unit = {
    Text(
      "تلاش مجدد",
      color = Color.White,
      fontSize = 16.sp,
      fontFamily = FontFamily(
        Font(R.font.yekan_bakh_bold)
      )
    )
  }
}
