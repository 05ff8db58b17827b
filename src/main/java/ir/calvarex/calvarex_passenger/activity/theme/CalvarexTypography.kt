package ir.calvarex.calvarex_passenger.activity.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R

/**
 * The text styles the screens take from AppTheme.typography, in the app's font.
 */
data class CalvarexTypography(
    val body: TextStyle = TextStyle(fontFamily = FontFamily(Font(R.font.yekan_bakh_medium)), fontSize = 14.sp),
    val labelSmallBold: TextStyle = TextStyle(fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)), fontSize = 12.sp)
)
