/*
 * Shows the sign-up code-entry screen and fills its six cells from a text message the user agrees
 * to share through the Play services SMS User Consent flow. A broadcast receiver gets the consent
 * intent, the result launcher shows the system prompt, and the returned message is scanned for a
 * six-digit code. A keyed effect submits the joined code to the view model once every cell holds a
 * digit, and keeps the last code sent so the same code is not sent twice. The view model's state
 * shows error toasts, and its navigateTo flow moves on while removing this screen from the back
 * stack.
 */
package ir.calvarex.calvarex_passenger.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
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
import androidx.compose.runtime.CompositionLocalProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.Utils.CustomToast
import ir.calvarex.calvarex_passenger.ViewModel.ConfirmOtpRegisterationVM
import ir.calvarex.calvarex_passenger.ViewModel.ValidationUiState
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import kotlinx.coroutines.delay
import kotlin.text.Regex
import kotlin.text.RegexOption

@Composable
fun Confirm_Otp_Registeration(
    userPhone : String,
    firstName : String,
    lastName : String,
    nationalCode : String,
    workShiftName : String,
    workShiftId : Int,
    organizationName : String,
    organizationId : Int,
    navController : NavHostController,
    viewModel: ConfirmOtpRegisterationVM = hiltViewModel()
) {
    // Holds the registered receiver so onDispose can unregister that same object; it stays null if
    // setup fails before registration, and then nothing is unregistered.
    val receiverState = remember { mutableStateOf<BroadcastReceiver?>(null) }
    // The empty handler consumes every back press, so the user cannot go back from this screen
    // with the back gesture or button.
    BackHandler(true) {

    }
    CustomStatusBar(AppTheme.colors.white,true)
    val uiState by viewModel.uiState.collectAsState()
    // Six cells, one string each; the whole array is replaced rather than changed in place, so the
    // keyed auto-submit effect sees the new contents.
    val otpCodeState = remember { mutableStateOf(Array(6) { "" }) }
    val otpCode by otpCodeState

    // State برای ذخیره آخرین کد ارسال شده
    val lastSubmittedState = remember { mutableStateOf<String?>(null) }
    val lastSubmittedOtp by lastSubmittedState

    val context = LocalContext.current
    // This is null when the context is not an Activity; the receiver is still registered, but the
    // retriever is never started.
    val activity = context as? Activity
    val focusRequesters = remember { List(6) { FocusRequester() } }
    // Starts as null, so the navigation effect below does nothing until the view model sends a
    // route.
    val navigateTo by viewModel.navigateTo.collectAsState(initial = null)

    // SMS Auto-fill with Activity Result Launcher
    val launcher = androidx.activity.compose.rememberLauncherForActivityResult(
        contract = androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        try {
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // When the user allows the message, the consent prompt returns the full text of
                // that one message under this extra.
                val message = data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                message?.let { smsBody ->
                    val otp = extractOtpFromSms(smsBody)
                    otp?.let { extractedOtp ->
                        // Fill the OTP fields
                        otpCodeState.value = Array(6) { index ->
                            if (index < extractedOtp.length) extractedOtp[index].toString() else ""
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("OTP_AUTO_FILL", "Error processing SMS result", e)
        }
    }

    // SMS Retriever Setup
    DisposableEffect(Unit) {
        try {
            // Listens for the broadcast Play services sends when a matching message arrives, or
            // when the retriever times out.
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                        val extras = intent.extras
                        val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status

                        when (smsRetrieverStatus?.statusCode) {
                            CommonStatusCodes.SUCCESS -> {
                                try {
                                    // On success the broadcast carries a consent intent; launching
                                    // it shows the system prompt, and the answer comes back to the
                                    // launcher above.
                                    val consentIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                                    consentIntent?.let {
                                        launcher.launch(it)
                                    }
                                } catch (e: Exception) {
                                    Log.e("OTP_AUTO_FILL", "Error launching consent intent", e)
                                }
                            }
                            CommonStatusCodes.TIMEOUT -> {
                                Log.d("OTP_AUTO_FILL", "SMS Retriever timeout")
                            }
                            else -> {
                                Log.d("OTP_AUTO_FILL", "SMS Retriever error: ${smsRetrieverStatus?.statusCode}")
                            }
                        }
                    }
                }
            }

            // Stored before registration, so a receiver that was never registered can still be
            // handed to onDispose.
            receiverState.value = receiver

            val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)

            // Register receiver based on Android version
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                    receiver,
                    filter,
                    SmsRetriever.SEND_PERMISSION,
                    null,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                context.registerReceiver(receiver, filter, SmsRetriever.SEND_PERMISSION, null)
            }

            // Start SMS Retriever only if we have an Activity context
            if (activity != null) {
                try {
                    val client = SmsRetriever.getClient(context as Activity)
                    // A null sender means a message from any number can trigger the consent
                    // prompt.
                    val task = client.startSmsUserConsent(null)

                    task.addOnSuccessListener {
                        Log.d("OTP_AUTO_FILL", "SMS User Consent started successfully")
                    }.addOnFailureListener { e ->
                        Log.e("OTP_AUTO_FILL", "Failed to start SMS User Consent", e)
                    }
                } catch (e: Exception) {
                    Log.e("OTP_AUTO_FILL", "Error starting SMS User Consent", e)
                }
            }
        } catch (e: Exception) {
            Log.e("OTP_AUTO_FILL", "Error setting up SMS receiver", e)
        }

        onDispose {
            // Unregisters when the screen leaves composition, so the receiver does not outlive the
            // screen.
            receiverState.value?.let { context.unregisterReceiver(it) }
        }
    }

    // Launch auto-submit when otpCode changes
    LaunchedEffect(otpCode.contentToString()) {
        // Cells are joined in order; six one-digit cells give a six-character code such as
        // "123456".
        val fullOtp = otpCode.joinToString("")
        // Submits only a complete, all-digit code that differs from the last one sent and only
        // while no request is loading; for example, "123456" is sent once, and retyping the same
        // code does not send it again.
        if (fullOtp.length == 6 &&
            fullOtp != lastSubmittedOtp &&
            fullOtp.all { it.isDigit() } &&
            uiState !is ValidationUiState.Loading) {

            // If the cells change within this delay, the effect key changes and this run is
            // cancelled, so only the latest full code is sent.
            delay(100)

            // Recorded before the call, so a recomposition during the request cannot send the same
            // code again.
            lastSubmittedState.value = fullOtp
            viewModel.registerWithOtp(userPhone,fullOtp)
        }
    }

    // Auto-focus effect
    LaunchedEffect(Unit) {
        focusRequesters[0].requestFocus()
    }


    // مدیریت واکنش‌به تغییر uiState
    when (uiState) {
        is ValidationUiState.Error -> {
            // Runs once for each new error state: it shows the message, then asks the view model
            // to reset its state.
            LaunchedEffect(uiState) {
                CustomToast.showInfo(context, (uiState as ValidationUiState.Error).message)
                viewModel.resetState()
            }
        }

        else -> {}
    }

    LaunchedEffect(navigateTo) {
        navigateTo?.let { route ->
            navController.navigate(route) {
                // Removes this screen and everything above it, so pressing back from the next
                // screen does not return to code entry.
                popUpTo(Screen.ConfirmForOtpRegisteration.route) { inclusive = true }
            }
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(R.drawable.vehicle_pattern),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop,
            alpha = 0.4f
        )
        Column(modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.copy(alpha = 0.7f))
        )
        {
            // Children are laid out right to left, which matches the Persian text on this screen.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                Spacer(modifier = Modifier.height(25.dp))
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        color = AppTheme.colors.text,
                        fontSize = 28.sp,
                        fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                        text = "احراز هویت"
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        color = AppTheme.colors.text,
                        fontFamily = FontFamily(Font(R.font.yekan_bakh_medium)),
                        text = "لطفا کد 6 رقمی ارسال شده را وارد کنید"
                    )
                }
                Spacer(modifier = Modifier.height(50.dp))
                // The weight makes this panel take all the column height left after the header and
                // spacers.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .background(
                            AppTheme.colors.grayBGLite,
                            androidx.compose.foundation.shape.RoundedCornerShape(
                                topStart = 30.dp,
                                topEnd = 30.dp
                            )
                        )
                ) {
                    LazyColumn(

                        modifier = Modifier
                            .fillMaxSize()
                            .padding(25.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        item {

                            // Passes the same state holders that auto-fill and auto-submit use
                            // here, so changes made in the cells drive the submit effect.
                            otpInputs(userPhone, viewModel, focusRequesters, otpCodeState, uiState,lastSubmittedState,firstName, lastName, nationalCode, workShiftName, workShiftId, organizationName, organizationId)

                        }
                    }

                }
            }
        }
    }

}

/** The code step of sign-up, for the eight values the route carries. */
@Composable
fun ConfirmForOtpRegisterationScreen(navController: NavHostController) {
    // The arguments are read once per composition entry; missing strings become empty, and
    // Bundle.getInt already returns 0 for a missing key, so the 0 fallback only covers a null
    // bundle.
    val args = remember { navController.currentBackStackEntry?.arguments }
    Confirm_Otp_Registeration(
        args?.getString("phone").orEmpty(),
        args?.getString("firstName").orEmpty(),
        args?.getString("lastName").orEmpty(),
        args?.getString("nationalCode").orEmpty(),
        args?.getString("workShiftName").orEmpty(),
        args?.getInt("workShiftId") ?: 0,
        args?.getString("organizationName").orEmpty(),
        args?.getInt("organizationId") ?: 0,
        navController
    )
}

/**
 * Returns the first code found by trying each pattern in list order, or null if none matches.
 */
private fun extractOtpFromSms(smsBody: String): String? {
    Log.d("OTP_EXTRACT", "Extracting OTP from SMS")

    // Candidate OTP patterns, tried in order
    val patterns = listOf(
        // Basic 6-digit pattern
        Regex("\\b\\d{6}\\b"),

        // Persian/Farsi patterns
        Regex("\u06a9\u062f.*?(\\d{6})"),
        Regex("\u0631\u0645\u0632.*?(\\d{6})"),
        Regex("(\\d{6}).*?\u06a9\u062f"),
        Regex("\u062a\u0623\u06cc\u06cc\u062f.*?(\\d{6})"),
        Regex("(\\d{6}).*?\u062a\u0623\u06cc\u06cc\u062f"),

        // English patterns (case-insensitive)
        Regex("authentication.*?(\\d{6})", RegexOption.IGNORE_CASE),
        Regex("(\\d{6}).*?verification", RegexOption.IGNORE_CASE),
        Regex("otp.*?(\\d{6})", RegexOption.IGNORE_CASE),
        Regex("(\\d{6}).*?otp", RegexOption.IGNORE_CASE),
        Regex("pin.*?(\\d{6})", RegexOption.IGNORE_CASE),
        Regex("(\\d{6}).*?pin", RegexOption.IGNORE_CASE)
    )

    // Order matters: a standalone six-digit word wins over any keyword pattern, even when the
    // keyword sits next to a different number.
    for (pattern in patterns) {
        val matchResult = pattern.find(smsBody)
        if (matchResult != null) {
            // The first pattern has no group, so the whole match is used; the others use their
            // captured digits. In "otp 1234567" the word-bounded pattern fails, but
            // "otp.*?(\d{6})" captures "123456".
            val extracted = matchResult.groupValues.getOrElse(1) { matchResult.value }
            // A guard that every extracted value is exactly six digits before it is returned.
            if (extracted.length == 6 && extracted.all { it.isDigit() }) {
                Log.d("OTP_EXTRACT", "OTP found")
                return extracted
            }
        }
    }

    // Reached for messages with no six-digit run matched by any pattern, for example "code 12345";
    // the cells are then left unchanged.
    Log.d("OTP_EXTRACT", "No OTP found in SMS")
    return null
}
