/*
 * Holds the location-sharing toggle with its four precondition dialogs, and a lifecycle observer
 * that acts when the user returns from system settings. The caller owns all the dialog flags and
 * pendingStartAttempt as MutableState. The click handler, the dialogs and the ON_RESUME observer
 * work together only by writing and reading those flags. A start blocked by automatic time sets
 * pendingStartAttempt, and the observer calls toggleTracking itself once both time settings are
 * on. collapseLocationSheetAfterDelay waits three seconds and then clears showSheet, which sizes
 * the toggle at 120dp or 64dp.
 */
package ir.calvarex.calvarex_passenger.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.Utils.TimeSettingsHelper
import ir.calvarex.calvarex_passenger.ViewModel.LocationViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import kotlinx.coroutines.delay

/**
 * The location sheet opens large and shrinks to its toggle after a few seconds.
 */
internal suspend fun collapseLocationSheetAfterDelay(showSheet: MutableState<Boolean>) {
    // 3000 ms; if the coroutine is cancelled during the delay, showSheet is left unchanged.
    delay(3000)
    showSheet.value = false
}

/**
 * The location-sharing toggle. Starting checks, in order, automatic time, GPS, the network and
 * background location permission, and shows the dialog of the first one missing; stopping never
 * asks.
 */
@Composable
internal fun AnimatedVisibilityScope.HomeSceenSheet(
    context: Context,
    locationVM: LocationViewModel,
    showSheet: MutableState<Boolean>,
    locationState: State<LocationViewModel.LocationTrackingState>,
    showAutoTimeDialog: MutableState<Boolean>,
    pendingStartAttempt: MutableState<Boolean>,
    showGpsDialog: MutableState<Boolean>,
    showNoInternetDialog: MutableState<Boolean>,
    showBackgroundLocationDialog: MutableState<Boolean>
) {
    // Read during composition and captured by the click lambda, so a tap acts on the state of the
    // last recomposition.
    val isTracking = locationState.value.isTracking
    // The animation file switches between the on and off versions whenever tracking changes.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(if (isTracking) R.raw.power_on else R.raw.power_off)
    )
    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.white)
    ) {
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .size(if (showSheet.value) 120.dp else 64.dp)
                .testTag("location_toggle")
                .clickable {
                    // Branches are tried in order and only the first true one acts, so a tap shows
                    // at most one dialog. For example, with time and GPS both off, only the time
                    // dialog appears, and GPS is checked on a later tap.
                    when {
                        // Stopping skips every check.
                        isTracking -> locationVM.toggleTracking()
                        !TimeSettingsHelper.isAutoTimeEnabled(context) || !TimeSettingsHelper.isAutoTimeZoneEnabled(context) -> {
                            // Only this branch records a pending start. After the GPS, network or
                            // permission dialogs the user must tap again.
                            pendingStartAttempt.value = true
                            showAutoTimeDialog.value = true
                        }
                        // Only the GPS provider counts here, as isGpsEnabled shows.
                        !isGpsEnabled(context) -> showGpsDialog.value = true
                        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetwork == null ->
                            showNoInternetDialog.value = true
                        // Background location is a separate permission only from Android 10 (API
                        // 29), so on older versions this check is skipped.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED ->
                            showBackgroundLocationDialog.value = true
                        else -> locationVM.toggleTracking()
                    }
                }
        )
    }

    // onDismissRequest is empty, so back or a tap outside leaves this dialog open and only its
    // buttons close it.
    if (showAutoTimeDialog.value) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = { AutoTimeSettingsButton(context, showAutoTimeDialog) },
            dismissButton = { AutoTimeDismissButton(showAutoTimeDialog, pendingStartAttempt) },
            title = { HomeAutoTimeTitle.invoke() },
            shape = RoundedCornerShape(12.dp),
            containerColor = Color.Gray
        )
    }
    // The settings button clears the flag itself; if the user comes back with GPS on, the observer
    // would clear it as well.
    if (showGpsDialog.value) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = {
                    showGpsDialog.value = false
                    context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }) { with(HomeGpsSettingsLabel) { invoke() } }
            },
            dismissButton = { GpsDismissButton(showGpsDialog) },
            title = { HomeGpsOffTitle.invoke() },
            text = { HomeGpsOffText.invoke() },
            shape = RoundedCornerShape(12.dp),
            containerColor = Color.Gray
        )
    }
    // The no-internet alert receives both its own flag and the GPS flag.
    if (showNoInternetDialog.value) {
        GpsAndInternetAlert(context, showNoInternetDialog, showGpsDialog)
    }
    if (showBackgroundLocationDialog.value) {
        // Opens this app's details page in system settings. FLAG_ACTIVITY_NEW_TASK is needed
        // because context is not required to be an Activity.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = {
                    showBackgroundLocationDialog.value = false
                    context.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }) { with(HomeBackgroundLocationSettingsLabel) { invoke() } }
            },
            dismissButton = {
                TextButton(onClick = { showBackgroundLocationDialog.value = false }) {
                    with(HomeBackgroundLocationDismissLabel) { invoke() }
                }
            },
            title = HomeBackgroundLocationTitle.content,
            text = HomeBackgroundLocationText.content,
            shape = RoundedCornerShape(12.dp),
            containerColor = Color.Gray
        )
    }
}

/**
 * True only while the GPS provider itself is enabled; network-based location alone returns false.
 */
private fun isGpsEnabled(context: Context): Boolean =
    (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)

/**
 * Back from the settings a dialog opened: a start that waited for automatic time goes ahead once
 * it is on, and the GPS dialog closes once GPS is on.
 */
internal fun locationDisposableEffect(
    lifecycleOwner: LifecycleOwner,
    context: Context,
    locationViewModel: LocationViewModel,
    pendingStartAttempt: MutableState<Boolean>,
    showAutoTimeDialog: MutableState<Boolean>,
    showGpsDialog: MutableState<Boolean>,
    scope: DisposableEffectScope
): DisposableEffectResult {
    // Only ON_RESUME is handled, which covers coming back from a settings screen as well as any
    // other return to the foreground.
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // Both automatic time and automatic time zone must be on. If either is still off, the
            // start stays pending and the dialog stays open.
            if (pendingStartAttempt.value && TimeSettingsHelper.isAutoTimeEnabled(context) &&
                TimeSettingsHelper.isAutoTimeZoneEnabled(context)
            ) {
                // The flags are cleared before toggleTracking, so a later resume cannot toggle
                // tracking a second time.
                pendingStartAttempt.value = false
                showAutoTimeDialog.value = false
                locationViewModel.toggleTracking()
            }
            // Closes the GPS dialog only if it is showing and GPS is now on; otherwise it stays.
            if (showGpsDialog.value && isGpsEnabled(context)) showGpsDialog.value = false
        }
    }
    // A newly added observer is brought up to the lifecycle's current state, so on an already
    // resumed screen it receives ON_RESUME at once and the checks also run when the effect starts.
    lifecycleOwner.lifecycle.addObserver(observer)
    return LifecycleObserverDisposable(lifecycleOwner, observer)
}
