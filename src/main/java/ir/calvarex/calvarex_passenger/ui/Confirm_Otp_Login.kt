/*
 * Runs the login code-entry screen: the user types or auto-fills a six-digit code and it is sent
 * for verification with the phone number. Six cells of text live in one remembered array state,
 * shared with OtpLoginContent along with the focus requesters, the view model's UI state and the
 * resend flags. The SMS User Consent API fills the array from an incoming message through a
 * broadcast receiver and an activity-result launcher. An effect keyed on the array's contents
 * submits a complete code, and a second effect keyed on the UI state navigates on success or
 * clears the cells on error.
 */
package ir.calvarex.calvarex_passenger.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.Utils.CustomToast
import ir.calvarex.calvarex_passenger.ViewModel.ConfirmOtpLoginViewModel
import ir.calvarex.calvarex_passenger.ViewModel.ValidationUiState
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import kotlinx.coroutines.delay

/**
 * Builds the screen for userPhone and wires the SMS auto-fill, the auto-submit and the navigation
 * effects. The view model comes from Hilt unless one is passed in.
 */
@Composable
fun Confirm_Otp_Login(
    userPhone: String,
    navController: NavHostController,
    model: ConfirmOtpLoginViewModel = hiltViewModel()
) {
    CustomStatusBar(AppTheme.colors.white, statusBarTextLight = true)
    val context = LocalContext.current
    // Observed as State so both the effects and OtpLoginContent read the latest validation result.
    val uiState = model.uiState.collectAsState()
    // One string per cell. This file only ever replaces the whole array, never writes into it, so
    // each change is a new state value that the auto-submit effect below can see.
    val otpCode = remember { mutableStateOf(Array(6) { "" }) }
    // Holds the last code already sent, so the same six digits are not submitted twice in a row.
    // It is reset to null on error so a retry of that code can go out.
    val lastSubmittedOtp = remember { mutableStateOf<String?>(null) }
    val smsReceiver = remember { mutableStateOf<BroadcastReceiver?>(null) }
    // Null when the context is not an Activity. The receiver is still registered then, but consent
    // is never started.
    val activity = context as? Activity

    // Exactly six requesters, created in a fixed loop so each remember keeps its slot across
    // recompositions. The count must match the six cells of otpCode.
    val focusRequesters = List(6) { remember { FocusRequester() } }

    // Launcher برای SMS User Consent
    val smsConsentLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        try {
            // Reached after the consent dialog started from the receiver. A result other than
            // RESULT_OK, such as the user declining, leaves the cells untouched.
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val message = activityResult.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                if (message != null) {
                    Log.d("OTP_AUTO_FILL", "SMS received")
                    val otp = extractOtpFromSms(message)
                    // The extractor only returns six digits, so every cell gets one character.
                    // Assigning a new array re-keys the auto-submit effect.
                    if (otp != null) {
                        Log.d("OTP_AUTO_FILL", "OTP extracted")
                        // پر کردن خودکار فیلدهای OTP
                        otpCode.value = Array(6) { index ->
                            if (index < otp.length) otp[index].toString() else ""
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("OTP_AUTO_FILL", "Error processing SMS result", e)
        }
    }

    // SMS Receiver Setup
    DisposableEffect(Unit) {
        try {
            // The receiver is kept in state so onDispose can unregister the same instance.
            smsReceiver.value = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
                        val extras = intent.extras
                        // A missing or non-Status extra becomes null, so the consent intent is not
                        // launched.
                        val status = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
                        if (status?.statusCode == CommonStatusCodes.SUCCESS) {
                            val consentIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                            if (consentIntent != null) {
                                // Shows the system consent prompt. Its outcome arrives in
                                // smsConsentLauncher's callback above.
                                smsConsentLauncher.launch(consentIntent)
                            }
                        }
                    }
                }
            }

            // Registration requires SmsRetriever.SEND_PERMISSION of the sender. From API 33 the
            // overload with an explicit exported flag is used, and older versions use the overload
            // without a flag.
            val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)

            // ثبت Receiver با فلگ‌های مناسب برای نسخه‌های مختلف Android
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // برای Android 13 و بالاتر
                context.registerReceiver(
                    smsReceiver.value,
                    intentFilter,
                    SmsRetriever.SEND_PERMISSION,
                    null,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                // برای نسخه‌های قدیمی‌تر
                context.registerReceiver(
                    smsReceiver.value,
                    intentFilter,
                    SmsRetriever.SEND_PERMISSION,
                    null
                )
            }

            // شروع SMS User Consent
            if (activity != null) {
                try {
                    val client = SmsRetriever.getClient(activity)
                    // A null sender means a message from any number is offered for consent.
                    val task = client.startSmsUserConsent(null)
                    task.addOnSuccessListener {
                        Log.d("OTP_AUTO_FILL", "SMS User Consent started successfully")
                    }.addOnFailureListener { exception ->
                        Log.e("OTP_AUTO_FILL", "Failed to start SMS User Consent", exception)
                    }
                } catch (e: Exception) {
                    Log.e("OTP_AUTO_FILL", "Error starting SMS User Consent", e)
                }
            }
        } catch (e: Exception) {
            Log.e("OTP_AUTO_FILL", "Error setting up SMS receiver", e)
        }

        // Runs when the screen leaves composition. It unregisters only if a receiver was created,
        // and logs the exception that unregistering a never-registered receiver throws.
        onDispose {
            smsReceiver.value?.let { receiver ->
                try {
                    context.unregisterReceiver(receiver)
                } catch (e: Exception) {
                    Log.e("OTP_AUTO_FILL", "Error unregistering SMS receiver", e)
                }
            }
        }
    }

    // Auto-submit when OTP is complete
    LaunchedEffect(otpCode.value.contentToString()) {
        val fullOtp = otpCode.value.joinToString("")
        if (fullOtp.length == 6 && fullOtp != lastSubmittedOtp.value) {
            // Only an all-digit code is sent, and never while a request is already loading.
            if (fullOtp.all { it.isDigit() } && uiState.value !is ValidationUiState.Loading) {
                // If a cell changes within this pause, the effect is cancelled and restarted, so
                // only the settled code is submitted.
                delay(100)
                lastSubmittedOtp.value = fullOtp
                Log.d("OTP_AUTO_FILL", "Auto-submitting OTP")
                model.loginWithOtp(userPhone, fullOtp)
            }
        }
    }

    // Focus on the first input field when the screen is displayed
    LaunchedEffect(Unit) {
        // Gives the first cell focus once, when the screen first enters composition.
        focusRequesters[0].requestFocus()
    }

    // Re-runs each time the validation state changes.
    LaunchedEffect(uiState.value) {
        when (val state = uiState.value) {
            is ValidationUiState.Success -> {
                // A null flag counts as false and leads to the home screen. Either route pops this
                // screen off the back stack inclusively, so Back does not return to code entry.
                if (state.data.redirectToCompeleteProfile == true) {
                    navController.navigate(Screen.RulesCompleteProfile.route) {
                        popUpTo(Screen.ConfirmForOtpLogin.route) { inclusive = true }
                        launchSingleTop = true
                    }
                } else {
                    navController.navigate(Screen.HomeScreen.route) {
                        popUpTo(Screen.ConfirmForOtpLogin.route) { inclusive = true }
                        launchSingleTop = true
                    }
                }
                // Reset state after navigation
                model.resetState()
            }
            is ValidationUiState.Error -> {
                // After showing the message, the cells are cleared and lastSubmittedOtp is nulled
                // so the user can enter or auto-fill the code again, including the same one.
                CustomToast.showInfo(context, state.message)
                // Reset state after showing error
                model.resetState()
                // Reset OTP fields on error
                otpCode.value = Array(6) { "" }
                lastSubmittedOtp.value = null
                // Puts the cursor back in the first cell, ready for a fresh entry.
                focusRequesters[0].requestFocus()
            }
            is ValidationUiState.Loading -> {
                // Loading state - no action needed
            }
            is ValidationUiState.Idle -> {
                // Idle state - no action needed
            }
        }
    }

    // Both resend values are only passed through to OtpLoginContent.
    val resendEnabled = model.canResendOtp.collectAsState()
    val remainingTime = model.otpResendTimeRemaining.collectAsState()

    Box(modifier = Modifier.fillMaxSize()) {
        // لایه اول: عکس پس‌زمینه
        Image(
            painter = painterResource(id = R.drawable.vehicle_pattern),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize(),
            alpha = 0.4f
        )

        // Main content
        Column (
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background.copy(alpha = 0.7f)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ){
            // Everything in this column is laid out right-to-left.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl){
                Spacer(modifier = Modifier.height(25.dp))
                Column (
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ){
                    Text(
                        text = "احراز هویت",
                        fontSize = 28.sp,
                        fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                        color = AppTheme.colors.text,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(
                        text = "لطفا کد 6 رقمی ارسال شده را وارد کنید",
                        fontFamily = FontFamily(Font(R.font.yekan_bakh_medium)),
                        color = AppTheme.colors.text,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                }
                Spacer(modifier = Modifier.height(50.dp))
                // The weight gives this panel all the height left under the header.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .background(AppTheme.colors.grayBGLite, RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp))
                ) {
                    // A single-item lazy list, so the form can scroll when it is taller than the
                    // panel.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(25.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        item {
                            OtpLoginContent(
                                userPhone,
                                model,
                                focusRequesters,
                                otpCode,
                                uiState,
                                lastSubmittedOtp,
                                resendEnabled,
                                remainingTime
                            )
                        }
                    }
                }
            }

        }
    }
}

/** The code step of login, for the phone the route carries. */
@Composable
fun ConfirmForOtpLoginScreen(navController: NavHostController) {
    // Remembered without keys, so the phone route argument is read once. A missing argument
    // becomes an empty string.
    val phone = remember { navController.currentBackStackEntry?.arguments?.getString("phone") }.orEmpty()
    Confirm_Otp_Login(phone, navController)
}

// Extracts a 6-digit OTP from the SMS body, or null if none is found
private fun extractOtpFromSms(smsBody: String): String? {
    Log.d("OTP_EXTRACT", "Extracting OTP from SMS")

    // الگوهای مختلف برای تطبیق با فرمت‌های مختلف پیامک
    val patterns = listOf(
        Regex("\\b\\d{6}\\b"), // 6 رقم
        Regex("کد.*?(\\d{6})"), // کد فارسی + 6 رقم
        Regex("رمز.*?(\\d{6})"), // رمز فارسی + 6 رقم
        Regex("(\\d{6}).*?کد"), // 6 رقم + کد فارسی
        Regex("تأیید.*?(\\d{6})"), // تأیید فارسی + 6 رقم
        Regex("(\\d{6}).*?تأیید"), // 6 رقم + تأیید فارسی
        Regex("authentication.*?(\\d{6})", RegexOption.IGNORE_CASE), // Authentication + 6 رقم
        Regex("(\\d{6}).*?verification", RegexOption.IGNORE_CASE), // 6 رقم + verification
        Regex("otp.*?(\\d{6})", RegexOption.IGNORE_CASE), // OTP + 6 رقم
        Regex("(\\d{6}).*?otp", RegexOption.IGNORE_CASE), // 6 رقم + OTP
        Regex("pin.*?(\\d{6})", RegexOption.IGNORE_CASE), // PIN + 6 رقم
        Regex("(\\d{6}).*?pin", RegexOption.IGNORE_CASE) // 6 رقم + PIN
    )

    // Patterns are tried in list order and the first valid hit wins. For "code 482913" the bare
    // six-digit pattern matches first, and having no group it returns the whole match, 482913. For
    // "otp 1234567" the bare pattern fails because no run of exactly six digits sits between word
    // boundaries. The lazy OTP pattern then captures 123456.
    for (pattern in patterns) {
        val match = pattern.find(smsBody)
        if (match != null) {
            // Patterns with a capturing group return group 1. The bare pattern has no group, so
            // its whole match is used.
            val extractedOtp = if (match.groupValues.size > 1) match.groupValues[1] else match.value
            // Guards the six-digit rule before returning, so callers can rely on the length and on
            // every character being a digit.
            if (extractedOtp.length == 6 && extractedOtp.all { it.isDigit() }) {
                Log.d("OTP_EXTRACT", "OTP found")
                return extractedOtp
            }
        }
    }
    Log.d("OTP_EXTRACT", "No OTP found in SMS")
    // The caller leaves the cells unchanged on null.
    return null
}
