/*
 * Shows one white line of Persian text in 17 sp Yekan Bakh bold, telling the user that the device
 * time has been set manually.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object HomeAutoTimeTitle {
    @Composable
    public fun invoke() {
        // No maxLines is given, so on a narrow screen the sentence wraps onto further lines
        // instead of being cut off.
        Text(text = "زمان دستگاه شما دستی تنظیم شده", color = AppTheme.colors.white, fontSize = 17.sp, fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)))
    }
}
