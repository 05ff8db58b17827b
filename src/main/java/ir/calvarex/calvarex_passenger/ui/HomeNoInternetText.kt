/*
 * Shows 16 sp white bold Persian body text saying that an internet connection is needed to send
 * location, and asking the user to check the network.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object HomeNoInternetText {
    @Composable
    public fun invoke() {
        // Both sentences share one Text, so they wrap together as a single paragraph with no
        // forced break between them.
        Text(text = "برای ارسال موقعیت نیاز به اینترنت دارید. لطفا اتصال شبکه را بررسی کنید.", color = AppTheme.colors.white, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)))
    }
}
