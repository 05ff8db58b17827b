/*
 * Builds the screen shown after a successful submission: a centered message above a full-width
 * button that ends the process. SuccessScreenContent calls rtlContent, which forces right-to-left
 * layout and then invokes messageAndExitButton. That button's content is the exitButtonContent
 * lambda, which calls ExitButtonLabel. The parts are composable lambda properties on a Kotlin
 * object, so each lambda is created once and then shared by every caller.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

object SuccessScreenParts {
    /**
     * The lambda has a RowScope receiver so it can be passed directly as the Button's content
     * parameter.
     */
    val exitButtonContent: @Composable RowScope.() -> Unit = {
        ExitButtonLabel()
    }

    /**
     * The Box fills the available space. Both children set their own align, so the Box's TopStart
     * contentAlignment does not decide where either child is placed.
     */
    val messageAndExitButton: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                modifier = Modifier
                    .align(Alignment.Center),
                color = AppTheme.colors.black,
                fontSize = 22.sp,
                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                text = "اطلاعات شما با موفقیت ثبت شد.\nنتیجه آن از طریق پیامک به شما اعلام می\u200cگردد",
                textAlign = TextAlign.Center
            )
            // Pressing the button calls System.exit(0), which ends the process with status 0.
            // Modifier order sets the size: fillMaxWidth comes first, then the paddings take 36 dp
            // from each side and 32 dp from the bottom, and height sets 50 dp. For example, on a
            // 360 dp wide screen the button is 288 dp wide.
            Button(
                onClick = {
                    System.exit(0)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 32.dp)
                    .padding(horizontal = 36.dp)
                    .height(50.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppTheme.colors.primaryOrange,
                    contentColor = Color.White,
                    disabledContainerColor = AppTheme.colors.primaryOrange,
                    disabledContentColor = Color.White
                ),
                content = exitButtonContent
            )
        }
    }

    /**
     * Forces right-to-left layout, so the Box's TopStart alignment means top-right;
     * messageAndExitButton must be called inside this provider.
     */
    val rtlContent: @Composable () -> Unit = {
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Rtl
        ) {
            messageAndExitButton()
        }
    }
}

/** The success message and the button that closes the app, laid out right to left. */
@Composable
fun SuccessScreenContent() = SuccessScreenParts.rtlContent()

/** The label of the button that closes the app. */
@Composable
fun RowScope.ExitButtonLabel() {
    // Draws a fixed 16 sp bold label in the theme's white. Like the retry label, it requires a
    // RowScope receiver but does not use it.
    Text(
        text = "خروج",
        color = AppTheme.colors.white,
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
    )
}
