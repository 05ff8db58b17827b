/*
 * Renders the passenger home screen from state that the caller creates and passes in. It shows a
 * top bar, then a horizontally scrolling row of service cards chosen by the services UI state,
 * then a dimmed overlay with a drawer that slides up, then a floating location sheet. The class
 * has no fields besides its constructor parameters, so every visible change comes from those State
 * and MutableState objects. Some of them, such as the drawer flag, are also written here. Layers
 * are stacked in one outer Box, so each layer draws over the ones before it.
 */
package ir.calvarex.calvarex_passenger.ui

import android.content.Context
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.ViewModel.LocationViewModel
import ir.calvarex.calvarex_passenger.ViewModel.ProfileViewModel
import ir.calvarex.calvarex_passenger.ViewModel.ServiceViewModel
import ir.calvarex.calvarex_passenger.ViewModel.ServicesUiState
import ir.calvarex.calvarex_passenger.ViewModel.SignOutVM
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import kotlinx.coroutines.CoroutineScope

/**
 * Bundles the view models, navigation controller, coroutine scope and shared state holders so that
 * invoke can hand them to the child composables. The MutableState parameters are the same objects
 * the caller holds, so writes made here or in children, such as closing the drawer, are seen
 * wherever else those objects are read.
 */
class HomeSceenContent(
    private val sheetState: ModalBottomSheetState,
    private val serviceViewModel: ServiceViewModel,
    private val coroutineScope: CoroutineScope,
    private val navController: NavHostController,
    private val onAccountClick: () -> Unit,
    private val logoUri: State<Uri?>,
    private val servicesState: State<ServicesUiState>,
    private val currentSheet: MutableState<SheetType?>,
    private val isDrawerOpen: MutableState<Boolean>,
    private val authViewModel: SignOutVM,
    private val drawerViewModel: ProfileViewModel,
    private val isSigningOut: State<Boolean>,
    private val errorSigningOut: State<String?>,
    private val shouldNavigateToLogin: MutableState<Boolean>,
    private val hasAccessToSendLocation: MutableState<Boolean>,
    private val context: Context,
    private val locationVM: LocationViewModel,
    private val locationState: State<LocationViewModel.LocationTrackingState>,
    private val showAutoTimeDialog: MutableState<Boolean>,
    private val pendingStartAttempt: MutableState<Boolean>,
    private val showGpsDialog: MutableState<Boolean>,
    private val showNoInternetDialog: MutableState<Boolean>,
    private val showBackgroundLocationDialog: MutableState<Boolean>
) {

    /**
     * As an operator, invoke lets a caller render the screen by calling the instance like a
     * composable function from inside its own composable.
     */
    @Composable
    operator fun invoke() {
        // Children are drawn in this order: main content, scrim, drawer, then location sheet. Each
        // one therefore sits on top of the earlier ones.
        Box(modifier = Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.grayBGLite)
            ) {

                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // SpaceBetween pushes the account button and the logo to opposite ends of the
                    // row. Only the start edge is padded, so the far end touches the screen edge.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 18.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        AccountCircleButton(onClick = onAccountClick)
                        // Forces right-to-left layout only inside HomeSceenLogo, whatever the
                        // app's direction is; the account button keeps the surrounding direction.
                        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                            HomeSceenLogo(logoUri = logoUri)
                        }
                    }
                    Spacer(Modifier.height(16.dp))

                    // Reading servicesState.value during composition subscribes to it, so each new
                    // state recomposes this section and swaps between the loading, list and error
                    // views.
                    when (val result = servicesState.value) {
                        is ServicesUiState.Loading -> {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 32.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                val composition by rememberLottieComposition(
                                    LottieCompositionSpec.RawRes(R.raw.loading_page)
                                )
                                // With Int.MAX_VALUE iterations the animation keeps looping for as
                                // long as the Loading branch stays composed. It leaves composition
                                // as soon as the state changes.
                                val progress by animateLottieCompositionAsState(
                                    composition = composition,
                                    iterations = Int.MAX_VALUE,
                                    isPlaying = true
                                )
                                LottieAnimation(
                                    composition = composition,
                                    progress = progress,
                                    modifier = Modifier
                                        .size(150.dp)
                                        .align(Alignment.Center)
                                )
                            }
                        }
                        is ServicesUiState.Success -> {
                            val services = result.services
                            // An empty Success list shows a centered text message instead of an
                            // empty LazyRow.
                            if (services.isEmpty()) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(top = 32.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = "هیچ سرویسی یافت نشد.",
                                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                                        fontSize = 16.sp,
                                        fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                                    )
                                }
                            } else {
                                val singleItem = services.size == 1
                                val screenWidth = LocalConfiguration.current.screenWidthDp.dp
                                // Worked example with a 360dp-wide screen: a single card gets
                                // 328dp, which with 16dp of padding on each side fills the row
                                // exactly. Several cards get 288dp each, so 16dp padding plus
                                // 288dp plus 16dp spacing leaves 40dp of the next card visible.
                                val itemWidth = if (singleItem) screenWidth - 32.dp else screenWidth * 0.8f

                                // The fixed 360dp height bounds the row, so cards cannot stretch
                                // to fill the rest of the Column.
                                LazyRow(
                                    modifier = Modifier.height(360.dp),
                                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                                ) {
                                    // Every card receives the same sheetState, currentSheet and
                                    // coroutineScope, so all cards act on one shared bottom sheet
                                    // rather than each owning its own.
                                    items(services) { service ->
                                        HomeSceenServiceItem(
                                            service = service,
                                            itemWidth = itemWidth,
                                            serviceViewModel = serviceViewModel,
                                                coroutineScope = coroutineScope,
                                            sheetState = sheetState,
                                            navController = navController,
                                            currentSheet = currentSheet
                                        )
                                    }
                                }
                            }
                        }
                        is ServicesUiState.Error -> {
                            // The Error branch shows fixed red text and does not display any
                            // details from the error state.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 32.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = "درحال حاضر سرویس ندارید",
                                    color = Color.Red,
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                                )
                            }
                        }
                    }
                }
            }
            // The scrim is composed only while the drawer flag is true. It takes clicks that would
            // otherwise reach the content below, and a click clears the flag, which also slides
            // the drawer out through the AnimatedVisibility that follows.
            if (isDrawerOpen.value) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.5f))
                        .clickable { isDrawerOpen.value = false }
                )
            }
            // Returning the full height from the offset lambdas makes the drawer start and end
            // exactly one height below its resting place, so it slides in from and out to the
            // bottom over 300ms. It comes after the scrim, so its own clicks are not caught by the
            // scrim.
            AnimatedVisibility(
                visible = isDrawerOpen.value,
                enter = slideInVertically(
                    initialOffsetY = { it },
                    animationSpec = tween(durationMillis = 300)
                ),
                exit = slideOutVertically(
                    targetOffsetY = { it },
                    animationSpec = tween(durationMillis = 300)
                )
            ) {
                // The drawer receives isDrawerOpen and shouldNavigateToLogin as MutableState, so
                // it can close itself and set the login flag that the caller shares.
                HomeSceenDrawer(
                    authViewModel = authViewModel,
                    navController = navController,
                    drawerViewModel = drawerViewModel,
                    isSigningOut = isSigningOut,
                    errorSigningOut = errorSigningOut,
                    isDrawerOpen = isDrawerOpen,
                    shouldNavigateToLogin = shouldNavigateToLogin
                )
            }
            // This whole branch leaves composition when the flag turns false. The remembered
            // showSheet and the running effect are then discarded, and both start fresh when the
            // flag turns true again.
            if (hasAccessToSendLocation.value) {
                val sheetOpen = sheetState.currentValue != ModalBottomSheetValue.Hidden
                // Remembered so the value survives recomposition; it starts as true each time this
                // branch enters composition.
                val showSheet = remember { mutableStateOf(true) }

                // With a Unit key, the effect runs once per entry into composition and is not
                // restarted by recomposition. Its coroutine, which calls
                // collapseLocationSheetAfterDelay with showSheet, is cancelled if the branch
                // leaves composition.
                LaunchedEffect(Unit) {
                    collapseLocationSheetAfterDelay(showSheet = showSheet)
                }

                // The location sheet is visible only when the drawer is closed and the modal
                // sheet's current value is Hidden, so it never appears together with either of
                // them.
                val shouldShow = !isDrawerOpen.value && !sheetOpen


                // align is available here because this call sits in the outer Box's scope, which
                // pins the sheet to the bottom-start corner above all earlier layers.
                AnimatedVisibility(
                    visible = shouldShow,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(16.dp),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // The dialog flags are passed as MutableState so the sheet can set them.
                    // showSheet is the same remembered object the delayed effect above receives.
                    HomeSceenSheet(
                        context = context,
                        locationVM = locationVM,
                        showSheet = showSheet,
                        locationState = locationState,
                        showAutoTimeDialog = showAutoTimeDialog,
                        pendingStartAttempt = pendingStartAttempt,
                        showGpsDialog = showGpsDialog,
                        showNoInternetDialog = showNoInternetDialog,
                        showBackgroundLocationDialog = showBackgroundLocationDialog
                    )
                }
            }
        }
    }
}
