/*
 * Shows a small caption with hard-coded text, styled exactly like OrganizationLabel: 12 sp bold
 * Yekan Bakh in gray at 75% alpha. Only the text differs.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import ir.calvarex.calvarex_passenger.R

@Composable
fun WorkShiftLabel() {
    Text(
        text = "شیفت کاری",
        color = Color.Gray.copy(alpha = 0.75f),
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
    )
}
