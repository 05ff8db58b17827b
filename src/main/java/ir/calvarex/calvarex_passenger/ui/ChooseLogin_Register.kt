/*
 * Builds the entry screen and the sign-up terms screen in Jetpack Compose. ChooseLogin_Register
 * collects a logo URI and feature settings from SettingsViewModel. It asks for the notification
 * permission on Android 13 and later, and offers a login button and a tappable registration
 * sentence, each shown according to those settings. Tapping the registration word opens the
 * sign-up rules route, where RulesScreen collects HTML, loading and error flows from
 * RulesViewModel and shows a spinner, an error with retry, or the HTML in a WebView. Agreeing
 * there navigates to the registration form, and both screens force right-to-left layout for their
 * content.
 */
package ir.calvarex.calvarex_passenger.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Scaffold
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.ViewModel.RulesViewModel
import ir.calvarex.calvarex_passenger.ViewModel.SettingsViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

/**
 * The entry screen. While settings is still null, both entry options are shown, and each one is
 * hidden only after loaded settings turn its flag off.
 */
@Composable
fun ChooseLogin_Register(
    navController: NavHostController,
    model: SettingsViewModel = hiltViewModel()
) {
    // An enabled handler with an empty body consumes the system back press, so back does nothing
    // on this screen.
    BackHandler(enabled = true) {}
    CustomStatusBar(AppTheme.colors.grayBGLite, true)
    // collectAsState turns the view model flows into Compose state, so a new logo URI or settings
    // value recomposes the screen.
    val logoUri by model.logoUri.collectAsState()
    val settings by model.settings.collectAsState()
    // Chooses between the explanatory dialog and the direct system request below; while it is
    // false, the direct request path runs.
    var showNotifRationale by remember { mutableStateOf(false) }

    val context = LocalContext.current

    // The result callback is empty, so granting or denying changes nothing on this screen.
    val notifLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { /* می تونی Log بگذاری، اما لازم نیست Rationale اینجا باشد */ }

    // POST_NOTIFICATIONS became a runtime permission at API 33, so older versions count as
    // granted. Because remember has no keys, the check runs once when the screen enters
    // composition, and that answer is kept while the screen stays.
    val hasNotifPermission = remember {
        if (Build.VERSION.SDK_INT >= 33) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else true
    }

    // None of the permission flow runs when the permission was already held at entry.
    if (!hasNotifPermission) {
        if (showNotifRationale) {
            // onDismissRequest is empty, so tapping outside or pressing back leaves the dialog
            // open. Only the confirm button closes it, and that button then starts the system
            // request.
            AlertDialog(
                onDismissRequest = { },
                confirmButton = {
                    Button(onClick = {
                        showNotifRationale = false
                        notifLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }) { Text("HGHGBG") }
                },
                title = { Text("GFHFVGGB") },
                text  = { Text("فقط یکبار اجازهٔ نوتیف لازم است...") }
            )
        } else {
            // Keyed on Unit, the effect runs once each time this branch enters composition and is
            // not repeated on recomposition, so the system prompt launches a single time per
            // visit.
            LaunchedEffect(Unit) {
                // اول درخواست مستقیم:
                notifLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    // The Box supplies the full-screen background, and the Column inside stacks the content from
    // the top and centres it horizontally.
    Box(Modifier.fillMaxSize().background(AppTheme.colors.grayBGLite)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp), // لبه‌ها
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Fixed gap above the logo.
            Spacer(modifier = Modifier.height(70.dp))
            // Forces right-to-left layout for everything below, whatever the device locale.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                // لوگو
                if (logoUri == null) {
                    // With no remote logo URI, the bundled logo is drawn directly.
                    Image(
                        modifier = Modifier.size(220.dp),
                        painter = painterResource(id = R.drawable.logo),
                        contentDescription = "App Logo"
                    )
                } else {
                    // Loads the remote logo. The bundled logo is shown while it loads and again if
                    // loading fails, so the 220 dp slot always shows an image.
                    AsyncImage(
                        modifier = Modifier.size(220.dp),
                        model = logoUri,
                        placeholder = painterResource(R.drawable.logo),
                        error = painterResource(R.drawable.logo),
                        contentScale = ContentScale.Fit,
                        contentDescription = "Organization Logo"
                    )
                }
                // Heading in the bold Yekan Bakh font, with 20 dp of space below it before the
                // login button.
                Text(
                    text = "ورود به حساب کاربری",
                    color = AppTheme.colors.black,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                    fontSize = 25.sp,
                    modifier = Modifier.padding(bottom = 20.dp)
                )


                // دکمه ورود
                if (settings == null || settings!!.isSmsLoginEnabled) {
                // Opens the OTP login route, passing null to createRoute.
                Button(
                    onClick = { navController.navigate(Screen.LoginOTP.createRoute(null)) },
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(AppTheme.colors.primaryOrange),
                    modifier = Modifier
                        .padding(horizontal = 25.dp)
                        .fillMaxWidth()
                        .height(50.dp)
                ){
                    Text(
                        text = "ورود", color = AppTheme.colors.white,
                        fontSize = 15.sp,
                        fontFamily = FontFamily(Font(R.font.yekan_bakh_medium))
                    )
                }
                }
                // This 24 dp gap stays even when the login button is hidden.
                Spacer(modifier = Modifier.height(24.dp))
                // Uses the same rule as the login button: shown while settings is null or when
                // registration is enabled.
                if (settings == null || settings!!.isRegistrationEnabled) {
                    // ساخت AnnotatedString و اضافه کردن Annotation
                    val annotatedString: AnnotatedString = buildAnnotatedString {
                        append("برای ") // متن ثابت ابتدای جمله

                        // اضافه کردن Annotation به قسمتی که می‌خواهیم کلیک‌پذیر باشد
                        pushStringAnnotation(
                            tag = "register",
                            annotation = Screen.SignUpRules.route // یک مقدار ثابت برای شناسایی کلیک
                        )

                        // اضافه کردن استایل برای متن کلیک‌پذیر
                        withStyle(
                            style = SpanStyle(
                                color = AppTheme.colors.black,
                                fontFamily = FontFamily(Font(R.font.yekan_bakh_fa_num_extra_bold)),
                                fontSize = 17.sp,
                            )
                        ) {
                            // The prefix appended above takes offsets 0 to 4, so these seven
                            // characters sit at offsets 5 to 11 and are the only span that carries
                            // the register annotation. The click handler below queries just the
                            // tapped offset: a tap at offset 7 finds the annotation and navigates
                            // to its item, the rules route, while a tap at offset 2 finds nothing
                            // and does nothing.
                            append("ثبت نام") // متن کلیک‌پذیر
                        }

                        pop() // پایان دادن به Annotation

                        // Text appended after pop carries no annotation, so taps on these words
                        // are ignored.
                        append(" کلیک کنید") // متن باقیمانده
                    }

// استفاده از ClickableText
                    ClickableText(
                        text = annotatedString,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontFamily = FontFamily(Font(R.font.yekan_bakh_medium)),
                            textAlign = TextAlign.Center
                        ), // استایل اعمال شده به کل متن
                        onClick = { offset ->
                            // مدیریت کلیک بر اساس Annotation
                            annotatedString
                                .getStringAnnotations(tag = "register", start = offset, end = offset)
                                .firstOrNull()?.let { annotation ->
                                    // در اینجا، offset را بررسی می‌کنیم تا مطمئن شویم روی قسمت مورد نظر کلیک شده
                                    // و از نویگیشن داینامیک استفاده می‌کنیم
                                    navController.navigate(annotation.item) // item حاوی مقدار ثابت شماست
                                }
                        }
                    )
                }

                // فاصله تا پایین
                Spacer(modifier = Modifier.weight(1f))
                // The weighted spacer above takes all the leftover height, which pins this label
                // to the bottom of the column.
                Text(
                    text = "ورژن : 1.0",
                    color = AppTheme.colors.black,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_medium)),
                    modifier = Modifier.padding(bottom = 5.dp)
                )
            }
        }
    }
}


/**
 * Shows the terms text and leads to registration on agreement. The branches are checked in order,
 * so while loading is true the spinner replaces any earlier error or HTML.
 */
@Composable
fun RulesScreen(navController: NavHostController, onBackClicked: () -> Unit) {
    // Obtained from Hilt inside the screen rather than taken as a parameter.
    val model: RulesViewModel = hiltViewModel()
    // Each flow is kept as a State object and read through .value inside the scaffold content.
    val html = model.htmlState.collectAsState()
    val loading = model.loading.collectAsState()
    val error = model.error.collectAsState()
    // Remembered so the flag survives recomposition.
    val accepted = remember { mutableStateOf(false) }
    CustomStatusBar(AppTheme.colors.grayBGLite, true)
    // The provider wraps the whole Scaffold, so both the top bar and the content are laid out
    // right to left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
    Scaffold(
        topBar = {TopBar(titleIn = {
            stringResource(R.string.terms_and_conditions)
        },
            onBackClicked = {
                onBackClicked()
            })},
        content = {
            // اگر در حال بارگذاری است، یک ProgressIndicator نمایش داده می‌شود
            if (loading.value) {
                // The bottom inset is a fixed 100 dp instead of the scaffold's bottom padding,
                // which moves the centred spinner 50 dp above the middle of the area.
                Column (
                    modifier = Modifier
                        .padding(
                            start = it.calculateStartPadding(LayoutDirection.Ltr),
                            end = it.calculateEndPadding(LayoutDirection.Ltr),
                            top = it.calculateTopPadding(),
                            bottom = 100.dp
                        )
                        .fillMaxSize()
                        .background(AppTheme.colors.white),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                // The spinner uses the same orange as the buttons.
                CircularProgressIndicator(
                        color = AppTheme.colors.primaryOrange)
                }

            } else if (error.value != null) {
                // Modifier order matters here. Background comes before padding, so the white also
                // covers the scaffold insets. In the loading and content columns, padding comes
                // first, so those insets stay unpainted.
                Column(
                    modifier = Modifier
                        .background(AppTheme.colors.white)
                        .padding(
                            start = it.calculateStartPadding(LayoutDirection.Ltr),
                            end = it.calculateEndPadding(LayoutDirection.Ltr),
                            top = it.calculateTopPadding(),
                            bottom = it.calculateBottomPadding()
                        )
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Shows the error value in its string form.
                    Text(text = "Error: ${error.value}")
                    // Retry asks the view model to fetch again, and the branch shown above changes
                    // once its flows update.
                    Button(
                        colors = ButtonDefaults.buttonColors(AppTheme.colors.primaryOrange),
                        onClick = { model.fetchRules() },
                    ) {
                        Text("تلاش دوباره", color = AppTheme.colors.white)
                    }
                }
            } else {
                // نمایش محتوای HTML با WebView
                Column(Modifier.padding(
                    start = it.calculateStartPadding(LayoutDirection.Ltr),
                    end = it.calculateEndPadding(LayoutDirection.Ltr),
                    top = it.calculateTopPadding(),
                    bottom = it.calculateBottomPadding()
                ).background(AppTheme.colors.white)) {
                    // The factory builds the WebView once. The update block runs after the factory
                    // and again on each recomposition that reads html.value, so new HTML replaces
                    // the loaded page.
                    // The page takes the height the agree button leaves; filling the whole column
                    // pushed the button out of sight.
                    AndroidView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(12.dp,0.dp,12.dp,0.dp) // یک فاصله کوچک برای حاشیه‌ها
                            .background(AppTheme.colors.white),
                        factory = { context ->
                            WebView(context).apply {
                                // 0 is a fully transparent ARGB value, so the column's white shows
                                // behind the page.
                                setBackgroundColor(0) // تنظیم رنگ پس زمینه WebView
                                // Lets scripts inside the loaded HTML run.
                                settings.javaScriptEnabled = true
                                // With null base and history URLs, the HTML loads as a standalone
                                // document. A null html value loads an empty page rather than
                                // failing.
                                loadDataWithBaseURL(
                                    null,
                                    html.value ?: "",
                                    "text/html",
                                    "utf-8",
                                    null
                                )
                            }
                        },
                        update = { webView ->
                            webView.loadDataWithBaseURL(
                                null,
                                html.value ?: "",
                                "text/html",
                                "utf-8",
                                null
                            )
                        }
                    )
                    // Agreeing moves straight to the registration form. This screen stores no
                    // record of acceptance.
                    Button(
                        colors = ButtonDefaults.buttonColors(AppTheme.colors.primaryOrange),
                        shape = RoundedCornerShape(8.dp),
                        contentPadding = PaddingValues(10.dp),
                        onClick = {
                            navController.navigate(Screen.RegisterScreen.route)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp, end = 12.dp, bottom = 12.dp)
                    ) {
                        // Button label on the orange agree button, in white at 16 sp.
                        Text(
                            "موافقت با شرایط",
                            color = AppTheme.colors.white,
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    )}
}
 // end of RulesScreen composable

/** The entry destination: the login or registration choice. */
@Composable
fun ChooseLoginRegisterScreen(navController: NavHostController) = ChooseLogin_Register(navController)

/** The sign-up rules destination; back returns to the entry screen. */
@Composable
fun SignUpRulesScreen(navController: NavHostController) =
    RulesScreen(navController, onBackClicked = { navController.popBackStack() })
