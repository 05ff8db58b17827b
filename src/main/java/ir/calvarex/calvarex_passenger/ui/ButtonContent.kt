/*
 * Fills a button row with either a looping Lottie loading animation or a white bold text label.
 * The choice follows the passed loading state. Because isLoading.value is read here, the content
 * recomposes and swaps views whenever that state changes.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import ir.calvarex.calvarex_passenger.R

@Composable
fun RowScope.ButtonLabel(isLoading: State<Boolean>) {
    if (isLoading.value) {
        // The composition is remembered, so the raw resource is loaded once each time the loading
        // branch is entered rather than on every recomposition. It stays null until loading
        // completes.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_page))
        // IterateForever keeps the animation looping for as long as the loading branch stays
        // composed, with no fixed end.
        val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)
        LottieAnimation(
            composition = composition,
            progress = progress,
            modifier = Modifier.size(24.dp)
        )
    } else {
        Text(
            text = "ذخیره اطلاعات",
            color = Color.White,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
        )
    }
}
