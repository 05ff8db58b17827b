/*
 * Holds reusable row content for a button that clears a filter: a 16 dp clear icon, a 4 dp gap and
 * a small 12 sp bold label, laid out side by side by the host row.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R

internal object AllServicesClearFilterLabel {
  @JvmField
  val clearFilterButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
      Icons.Default.Clear,
      null,
      modifier = Modifier.size(16.dp)
    )
    Spacer(Modifier.width(4.dp))
    Text(
      "پاک کردن فیلتر",
      fontSize = 12.sp,
      fontFamily = FontFamily(
        Font(R.font.yekan_bakh_bold)
      )
    )
  }
}
