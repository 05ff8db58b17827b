/*
 * Shows a phone-number login screen: the user types an 11-character number, and tapping the button
 * asks the view model to send a one-time code. A LaunchedEffect watches uiState and reacts to each
 * outcome with a toast and, for some outcomes, a navigation callback. It then puts the view model
 * back to Idle. A stored phone number, if one exists, is loaded once and pre-fills the field. The
 * logo comes from the settings view model, with the bundled drawable used when there is none.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.Utils.CustomToast
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import ir.calvarex.calvarex_passenger.ViewModel.LoginUiState
import ir.calvarex.calvarex_passenger.ViewModel.Login_PhoneNumberViewModel
import ir.calvarex.calvarex_passenger.ViewModel.SettingsViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import ir.calvarex.calvarex_passenger.activity.theme.CalvarexPhoneTextField
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Sets the state back to Idle so that a later state equal to the one just handled still counts as
 * a change and restarts the uiState effect. As an extension, this only compiles because _uiState
 * is not private.
 */
fun Login_PhoneNumberViewModel.resetState() {
    _uiState.value = LoginUiState.Idle
}

@Composable
fun InputNumber_Login(
    viewModel: Login_PhoneNumberViewModel,
    initialPhone: String = "", // 🔹 شماره ورودی
    showPreLoginToast: Boolean = false,
    settingsViewModel: SettingsViewModel = hiltViewModel(),
    onSmsSent: (String) -> Unit,
    onNavigateToRegister:  () -> Unit,
    onNavigateToOther:  () -> Unit,
    preferenceManager: PreferenceManager
) {

    CustomStatusBar(AppTheme.colors.grayBGLite, true)

    val logoUri by settingsViewModel.logoUri.collectAsState()
    val context = LocalContext.current
    var userMobilePhone by remember { mutableStateOf(initialPhone) } // 🔹 استفاده از ورودی
    val uiState by viewModel.uiState.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // 🔹 وضعیت غیرفعال کردن دکمه
    var isCooldown by remember { mutableStateOf(false) }
    // The button is enabled only when the number has exactly 11 characters, no request is loading
    // and the 3-second cooldown is over. The field's onValueChange drops any input longer than 11,
    // so a 10-character entry keeps the button disabled.
    val isButtonEnabled = userMobilePhone.length == 11 && uiState !is LoginUiState.Loading && !isCooldown

    // 🔹 بارگذاری شماره ذخیره‌شده از PreferenceManager در صورت خالی نبودن آن
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so this runs once each time the screen enters composition.
        // A saved non-empty number replaces initialPhone.
        val phone = preferenceManager.getPhoneNumberBlocking()
        if (!phone.isNullOrEmpty()) userMobilePhone = phone
    }
    // 🔥 هندل کردن تغییرات state
    LaunchedEffect(uiState) {
        // uiState is copied into a local val so the when branches can smart-cast it and read
        // accountState or error.
        when (val state = uiState) {


            // ------------------ بررسی accountState ------------------
            is LoginUiState.AccountStateReceived -> {
                // A value of -3 leads to registration and -2 to the other screen. Any other value
                // shows the same message without navigating, so the user stays here.
                when (state.accountState) {
                    -3 -> {
                        CustomToast.showInfo( context, "ثبت نام شما تکمیل نیست.لطفا اطلاعات اولیه را وارد کنید و ثبت نام خود را تکمیل کنید")
                        onNavigateToRegister()
                    }
                    -2 -> {
                        CustomToast.showInfo( context, "ثبت نام شما تکمیل نیست.لطفا اطلاعات اولیه را وارد کنید و ثبت نام خود را تکمیل کنید")
                        onNavigateToOther()
                    }
                    else -> {
                        CustomToast.showInfo( context, "ثبت نام شما تکمیل نیست.لطفا اطلاعات اولیه را وارد کنید و ثبت نام خود را تکمیل کنید")
                    }
                }
                // Resetting after each handled branch keeps a toast or navigation from repeating
                // for the same state.
                viewModel.resetState()
            }


            // ------------------ ارسال پیامک موفق ------------------
            is LoginUiState.SmsSent -> {
                // The number passed on is whatever the field holds when the effect runs.
                onSmsSent(userMobilePhone)
                CustomToast.showInfo( context, "کد تأیید با موفقیت ارسال شد")
                viewModel.resetState()
            }

            // ------------------ خطا ------------------
            is LoginUiState.Error -> {
                // The error text from the state is shown as is.
                CustomToast.showInfo( context, state.error)
                viewModel.resetState()
            }

            // سایر حالت‌ها (Idle و Loading فقط UI را کنترل می‌کنند)
            else -> {}
        }

    }
    // 🔹 نمایش Toast قبل از لاگین عادی
    LaunchedEffect(showPreLoginToast) {
        // Keyed on the flag, so the toast appears once on entry while it is true, and again only
        // if the flag changes.
        if (showPreLoginToast) {
            CustomToast.showInfo( context, "شما قبلا ثبت نام کرده‌اید، وارد حساب کاربری خود شوید")
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(60.dp))

        // 🔹 لوگو
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {

            // With no logo URI the bundled drawable is drawn directly. Otherwise the same drawable
            // serves as both placeholder and error image, so a failed load still shows a logo.
            if (logoUri == null) {
            Image(
                painter = painterResource(R.drawable.logo),
                contentDescription = "App Logo",
                modifier = Modifier.size(220.dp)
            )
            }
            else
            {
                AsyncImage(
                    model = logoUri, // آدرس یا URI لوگو
                    contentDescription = "Organization Logo",
                    modifier = Modifier.size(220.dp),
                    placeholder = painterResource(R.drawable.logo), // لوگوی پیش‌فرض تا زمان بارگذاری
                    error = painterResource(R.drawable.logo), // در صورت بروز خطا، لوگوی پیش‌فرض را نشان دهد
                    contentScale = ContentScale.Fit // تنظیم نحوه نمایش تصویر
                )
            }
            Text(
                text = "ورود با شماره موبایل",
                color = AppTheme.colors.black,
                fontSize = 25.sp,
                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                modifier = Modifier.padding(bottom = 20.dp)
            )

            // 🔹 فیلد شماره تلفن
            CalvarexPhoneTextField(
                userMobilePhone, { if (it.length <= 11) userMobilePhone = it },
                "شماره موبایل",
                Modifier.fillMaxWidth().padding(bottom = 16.dp)
            )

            Spacer(modifier = Modifier.height(16.dp))

            // 🔹 دکمه ورود
            Button(
                onClick = {
                    viewModel.sendOtp(userMobilePhone)
                    isCooldown = true // 🔹 غیرفعال کردن دکمه بعد از کلیک
                    coroutineScope.launch {
                        // The cooldown runs in the composition's scope, independent of Loading. It
                        // is cancelled if the screen leaves composition, and the remembered flag
                        // is discarded with it.
                        delay(3000) // -> تاخیر ۳ ثانیه
                        isCooldown = false // -> فعال کردن مجدد دکمه
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(top = 5.dp).height(50.dp),
                enabled = isButtonEnabled,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppTheme.colors.primaryOrange,
                    contentColor = Color.White,
                    disabledContainerColor = AppTheme.colors.primaryOrange.copy(alpha = 0.4f),
                    disabledContentColor = Color.White.copy(alpha = 0.4f)
                )
            ) {
                // While a request is Loading, the label changes to a wait message. The button is
                // disabled at the same time through isButtonEnabled.
                Text(
                    text = if (uiState is LoginUiState.Loading) "لطفا منتظر بمانید..." else "ورود",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_medium))
                )
            }

            Spacer(modifier = Modifier.height(10.dp))

        }
    }
}
