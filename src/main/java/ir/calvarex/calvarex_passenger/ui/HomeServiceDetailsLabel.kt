/*
 * Supplies a Row-scoped Compose slot that shows one fixed label at 14 sp in the bundled bold font,
 * kept to a single line.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R

internal object HomeServiceDetailsLabel {
    /**
     * No colour is passed, so Text falls back to LocalContentColor, which a Material3 Button sets
     * to its content colour.
     */
    val content: @Composable (RowScope.() -> Unit) = { Text(
        text = "جزئیات سرویس",
        fontSize = 14.sp,
        fontFamily= FontFamily(Font(R.font.yekan_bakh_bold)),
        overflow = TextOverflow.Ellipsis, maxLines = 1
    ) }
}
