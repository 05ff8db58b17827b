/*
 * Draws one list item of an OTP login screen: a single-play Lottie animation, a label that
 * includes the phone number, the digit fields, a submit button and a resend row. All state is held
 * by the caller and passed in as State holders. This code reads those holders and writes only
 * lastSubmittedOtp. It sends work to the view model through loginWithOtp and resendOtp.
 * OtpLoginContent builds an OtpLoginItemContent on each composition and invokes it with the list
 * item's scope.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.ViewModel.ConfirmOtpLoginViewModel
import ir.calvarex.calvarex_passenger.ViewModel.ValidationUiState
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

/**
 * Bundles the item's inputs so invoke can read them. Each State parameter is read through .value
 * during composition, so a change to any of them recomposes the parts that read it.
 */
internal class OtpLoginItemContent(
    private val userPhone: String,
    private val viewModel: ConfirmOtpLoginViewModel,
    private val focusRequesters: List<FocusRequester>,
    private val otpCode: androidx.compose.runtime.MutableState<Array<String>>,
    private val uiState: androidx.compose.runtime.State<ValidationUiState>,
    private val lastSubmittedOtp: androidx.compose.runtime.MutableState<String?>,
    private val resendEnabled: androidx.compose.runtime.State<Boolean>,
    private val remainingTime: androidx.compose.runtime.State<Int>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The composition result's value is null until the raw resource is parsed, so the
        // animation draws nothing until the resource has loaded.
        val jsonTranslations = rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.otp_login))
        // With isPlaying true and iterations = 1, progress runs once from start to end and then
        // stays at the last frame.
        val progressTranslations by animateLottieCompositionAsState(jsonTranslations.value, true, iterations = 1)

        // Progress is passed as a lambda, so the animated value is read when the animation draws
        // rather than in this composable's body.
        LottieAnimation(
            modifier = Modifier.size(230.dp),
            composition = jsonTranslations.value,
            progress = { progressTranslations }
        )


        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = "\u06a9\u062f \u0627\u0639\u062a\u0628\u0627\u0631 \u0633\u0646\u062c\u06cc \u0628\u0647 \u0634\u0645\u0627\u0631\u0647 ${userPhone} \u0627\u0631\u0633\u0627\u0644 \u0634\u062f",
            color = AppTheme.colors.black,
            fontFamily = FontFamily(Font(R.font.yekan_bakh_medium)),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(10.dp))

        // Forces left-to-right layout for the digit fields only, so their order does not depend on
        // the surrounding layout direction.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            OtpInputFieldsContent(focusRequesters = focusRequesters, otpCode = otpCode)
        }
        Spacer(modifier = Modifier.height(25.dp))


        // Keyed on viewModel and userPhone, so the lambda is rebuilt only when one of them
        // changes. It reads otpCode.value at click time, so it still sees the current digits.
        // Example: ["1","2","3","4","5","6"] joins to "123456" (length 6) and is submitted. With
        // one empty cell the joined length is 5, and nothing happens.
        val onClickSubmitHandler = remember(viewModel, userPhone) {
            val handler: () -> Unit = {
                val code = otpCode.value.joinToString("")
                // Only a complete 6-digit code is submitted
                if (code.length == 6) {
                    // Recorded before loginWithOtp is called, so the holder already has this code
                    // when the request starts.
                    lastSubmittedOtp.value = code
                    viewModel.loginWithOtp(userPhone, code)
                }
            }
            handler
        }
        // Enabled only when the state is not Loading and every cell is non-empty. The handler
        // still checks the joined length separately.
        Button(
            onClick = onClickSubmitHandler,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp),
            enabled = uiState.value != ValidationUiState.Loading && otpCode.value.all { it.isNotEmpty() },
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = AppTheme.colors.primaryOrange,
                contentColor = Color.White,
                disabledContainerColor = AppTheme.colors.primaryOrange.copy(alpha = 0.4f),
                disabledContentColor = Color.White
            ),
        ) {
            OtpSubmitButtonContent(uiState = uiState)
        }

        Spacer(modifier = Modifier.height(25.dp))
        // Absolute.Right ignores layout direction and packs the children against the right edge in
        // declaration order, from left to right. In the else branch, the clickable text therefore
        // sits to the left of the last label.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp),
            horizontalArrangement = Arrangement.Absolute.Right,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // While resend is disabled, only this text shows, and it interpolates
            // remainingTime.value.
            if (!resendEnabled.value) {
                Text(
                    text = "${remainingTime.value} \u062b\u0627\u0646\u06cc\u0647 \u062a\u0627 \u0627\u0631\u0633\u0627\u0644 \u0645\u062c\u062f\u062f",
                    color = AppTheme.colors.black,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_medium)),
                    textAlign = TextAlign.Right
                )
            } else {
                // This remember sits inside the else branch, so it leaves composition whenever
                // resendEnabled becomes false and is created again when the branch returns.
                val onClickResendHandler = remember(viewModel, userPhone) {
                    val handler: () -> Unit = { viewModel.resendOtp(userPhone) }
                    handler
                }
                // resendEnabled.value is true whenever this branch runs, so the click is active
                // here. Tapping calls resendOtp with the same phone number.
                Text(
                    text = "\u062f\u0631\u06cc\u0627\u0641\u062a \u0645\u062c\u062f\u062f \u06a9\u062f",
                    color = AppTheme.colors.primaryOrange,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                    textAlign = TextAlign.Right,
                    modifier = Modifier.clickable(enabled = resendEnabled.value, onClick = onClickResendHandler)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "\u06a9\u062f \u0627\u0631\u0633\u0627\u0644 \u0646\u0634\u062f\u061f",
                    color = AppTheme.colors.black,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_medium)),
                    textAlign = TextAlign.Right
                )
            }
        }
    }
}

/** The login code item of Confirm_Otp_Login's list, drawn by OtpLoginItemContent. */
@Composable
internal fun LazyItemScope.OtpLoginContent(
    userPhone: String,
    model: ConfirmOtpLoginViewModel,
    focusRequesters: List<FocusRequester>,
    otpCode: androidx.compose.runtime.MutableState<Array<String>>,
    uiState: androidx.compose.runtime.State<ValidationUiState>,
    lastSubmittedOtp: androidx.compose.runtime.MutableState<String?>,
    resendEnabled: androidx.compose.runtime.State<Boolean>,
    remainingTime: androidx.compose.runtime.State<Int>
) = OtpLoginItemContent(userPhone, model, focusRequesters, otpCode, uiState, lastSubmittedOtp, resendEnabled, remainingTime)(this)
