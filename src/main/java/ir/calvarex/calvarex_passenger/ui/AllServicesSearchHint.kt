/*
 * Provides gray bold placeholder text for searching by service name, as a receiver-less composable
 * lambda suited to a text field's placeholder or label slot.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import ir.calvarex.calvarex_passenger.R

internal object AllServicesSearchHint {
  @JvmField
  val searchHint: @Composable () -> Unit = {
    Text(
      "جستجو در نام سرویس...",
      color = Color.Gray,
      fontFamily = FontFamily(
        Font(R.font.yekan_bakh_bold)
      )
    )
  }
}
