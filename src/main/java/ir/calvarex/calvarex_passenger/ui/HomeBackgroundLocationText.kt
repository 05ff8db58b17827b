/*
 * Shows the white 14sp body of the background-location prompt. It asks the user to pick "Allow all
 * the time" through Settings, Permissions and Location, and says background tracking won't work
 * without it.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object HomeBackgroundLocationText {
    val content: @Composable (() -> Unit) = { Text(
        text = "برای ردیابی مداوم موقعیت، باید گزینه 'همیشه مجاز' را انتخاب کنید:\n" +
                "\n" +
                "• در صفحه تنظیمات، روی 'مجوزها' کلیک کنید\n" +
                "• روی 'موقعیت' کلیک کنید\n" +
                "• 'همیشه مجاز' را انتخاب کنید\n" +
                "\n" +
                "بدون این مجوز، ردیابی در پس\u200cزمینه کار نمی\u200cکند.",
        color = AppTheme.colors.white,
        fontSize = 14.sp,
        fontFamily= FontFamily(Font(R.font.yekan_bakh_bold)),
        lineHeight = 20.sp
    ) }
}
