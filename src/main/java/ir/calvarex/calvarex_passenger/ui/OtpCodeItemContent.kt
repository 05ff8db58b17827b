/*
 * Builds the OTP confirmation step of registration as a lazy-list item: an animation that plays
 * once, a line naming the phone the code went to, the digit fields, a submit button and a resend
 * row. The typed digits live in the caller's otpCode array. Submit joins them, stores the string
 * in lastSubmittedOtp and passes it to registerWithOtp on the view model. The button's label
 * follows uiState through OtpSubmitButtonContent. The resend row reads two view-model flows: it
 * shows a countdown until resending is allowed, then a link that sends the registration details to
 * resendOtp.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.ViewModel.ConfirmOtpRegisterationVM
import ir.calvarex.calvarex_passenger.ViewModel.ValidationUiState
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

/**
 * Submit does not use the name, national code, shift and organization parameters; they only reach
 * resendOtp.
 */
@Composable
internal fun LazyItemScope.otpInputs(
    userPhone: String,
    viewModel: ConfirmOtpRegisterationVM,
    focusRequesters: List<FocusRequester>,
    otpCode: MutableState<Array<String>>,
    uiState: ValidationUiState,
    lastSubmittedOtp: MutableState<String?>,
    firstName: String,
    lastName: String,
    nationalCode: String,
    workShiftName: String,
    workShiftId: Int,
    organizationName: String,
    organizationId: Int
) {
    // The composition is null until the raw resource loads, and the animation draws nothing until
    // then.
    val loginAnimationComposition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.otp_login)
    )
    // With iterations = 1, progress runs from 0 to 1 once and then rests on the last frame.
    val progress by animateLottieCompositionAsState(
        composition = loginAnimationComposition,
        iterations = 1
    )
    // Progress goes in as a lambda, so the animated value is read only when the animation asks for
    // it.
    LottieAnimation(
        composition = loginAnimationComposition,
        progress = {
            progress
        },
        modifier = Modifier.size(230.dp)
    )
    Spacer(modifier = Modifier
        .height(20.dp))

    Text(
        text = "کد اعتبار سنجی به شماره $userPhone ارسال شد",
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.black,
        fontFamily = FontFamily(Font(R.font.yekan_bakh_medium)),
        textAlign = TextAlign.Center
    )
    Spacer(modifier = Modifier
        .height(10.dp))
    // Code digits are laid out left to right even in the RTL layout
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        // OtpFields gets the same otpCode state object that the submit button joins and checks.
        OtpFields(
            focusRequesters = focusRequesters,
            otpCode = otpCode
        )
    }
    Spacer(modifier = Modifier
        .height(25.dp))
    Button(
        onClick = {
            val enteredOtp = otpCode.value.joinToString("")
            lastSubmittedOtp.value = enteredOtp
            viewModel.registerWithOtp(userPhone, enteredOtp)
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 16.dp),
        enabled = uiState != ValidationUiState.Loading && otpCode.value.all { it.isNotEmpty() },
        colors = ButtonDefaults.buttonColors(
            containerColor = AppTheme.colors.primaryOrange,
            contentColor = Color.White,
            disabledContainerColor = AppTheme.colors.primaryOrange.copy(alpha = 0.4f),
            disabledContentColor = Color.White
        ),
        shape = RoundedCornerShape(16.dp)
    ) {
        // rememberUpdatedState wraps the current uiState in a State that is refreshed on each
        // recomposition.
        OtpSubmitButtonContent(uiState = rememberUpdatedState(uiState))
    }
    Spacer(modifier = Modifier
        .height(25.dp))
    // collectAsState() with no initial value needs StateFlows, so both current values are
    // available on the first composition.
    val canResend by viewModel.canResendOtp.collectAsState()
    val timeRemaining by viewModel.otpResendTimeRemaining.collectAsState()
    // The arrangement is absolute, so the children are packed against the right edge in
    // left-to-right order, whatever the layout direction.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp),
        horizontalArrangement = Arrangement.Absolute.Right,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!canResend) {
            // The countdown text shows timeRemaining exactly as the view model emits it.
            Text(
                text = "$timeRemaining ثانیه تا ارسال مجدد",
                color = AppTheme.colors.black,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.yekan_bakh_medium)),
                textAlign = TextAlign.Right
            )
        } else {
            val linkColor = if (canResend) {
                AppTheme.colors.primaryOrange
            } else {
                AppTheme.colors.black
            }
            // The link is clickable only while canResend is true, and a click resends with the
            // same details the screen was opened with.
            Text(
                text = "دریافت مجدد کد",
                color = linkColor,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                textAlign = TextAlign.Right,
                modifier = Modifier
                    .clickable(
                        enabled = canResend,
                        onClick = {
                            viewModel.resendOtp(
                                userPhone,
                                firstName,
                                lastName,
                                nationalCode,
                                workShiftName,
                                workShiftId,
                                organizationName,
                                organizationId
                            )
                        }
                    )
            )
            // The fixed 8.dp gap separates the link from the prompt beside it.
            Spacer(modifier = Modifier
                .width(8.dp))
            // Because the row keeps left-to-right order, this prompt ends up at the far right and
            // is read first in right-to-left text, before the link.
            Text(
                text = "کد ارسال نشد؟",
                color = AppTheme.colors.black,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.yekan_bakh_medium)),
                textAlign = TextAlign.Right
            )
        }
    }
}

/**
 * The submit button's label: a spinner with "sending" while the request runs, the label otherwise.
 */
@Composable
internal fun OtpSubmitButtonContent(uiState: State<ValidationUiState>) {
    // The target is the whole uiState value, so any change of state starts a transition, even
    // between two non-Loading states that show the same label.
    AnimatedContent(
        targetState = uiState.value,
        label = "ButtonContentAnimation",
        transitionSpec = {
            (fadeIn(animationSpec = tween(300)) +
                    slideIntoContainer(
                        AnimatedContentTransitionScope.SlideDirection.Up,
                        animationSpec = tween(300)
                    )) togetherWith
                    (fadeOut(animationSpec = tween(300)) +
                            slideOutOfContainer(
                                AnimatedContentTransitionScope.SlideDirection.Up,
                                animationSpec = tween(300)
                            )
                            )
        }
    ) { state ->
        if (state == ValidationUiState.Loading) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 20.dp spinner with a 2.dp stroke fits inside the 50.dp-high button next to
                // its text.
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
                Spacer(modifier = Modifier
                    .width(8.dp))
                Text(
                    text = "در حال ارسال...",
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_medium))
                )
            }
        } else {
            // Every state other than Loading shows the registration label.
            Text(
                text = "ثبت نام",
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.yekan_bakh_medium))
            )
        }
    }
}
