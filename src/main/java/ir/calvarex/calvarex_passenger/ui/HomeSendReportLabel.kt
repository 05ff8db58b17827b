/*
 * Supplies a Row-scoped Compose slot that emits three children: a one-line text label, an 8 dp gap
 * and a 20 dp Report icon. The label and the icon share the same literal colour, so they read as
 * one unit. Because the lambda runs inside the caller's Row, that Row decides how the children are
 * spaced and aligned.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Report
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R

internal object HomeSendReportLabel {
    /**
     * Children are emitted as text, spacer, then icon, and the Row places them in that order along
     * its layout direction, so an RTL layout mirrors them. maxLines = 1 with Ellipsis cuts a long
     * label short instead of wrapping it.
     */
    val content: @Composable (RowScope.() -> Unit) = { Text(
        text = "ارسال گزارش",
        color = Color(0xFFF44336),
        fontSize = 14.sp,
        fontFamily= FontFamily(Font(R.font.yekan_bakh_bold)),
        overflow = TextOverflow.Ellipsis, maxLines = 1
    )
        Spacer(modifier = Modifier.width(8.dp))
        Icon(
            imageVector = Icons.Default.Report,
            contentDescription = "گزارش",
            modifier = Modifier.size(20.dp),
            tint = Color(0xFFF44336)
        )
    }
}
