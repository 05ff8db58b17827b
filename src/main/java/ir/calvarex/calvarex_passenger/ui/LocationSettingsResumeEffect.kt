/*
 * Packs the arguments for locationDisposableEffect into one function object that takes a
 * DisposableEffectScope, so it can be passed as a DisposableEffect body.
 */
package ir.calvarex.calvarex_passenger.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import ir.calvarex.calvarex_passenger.ViewModel.LocationViewModel

class LocationSettingsResumeEffect(
    val lifecycleOwner: LifecycleOwner,
    val context: Context,
    val locationViewModel: LocationViewModel,
    val pendingStartAttempt: MutableState<Boolean>,
    val showAutoTimeDialog: MutableState<Boolean>,
    val showGpsDialog: MutableState<Boolean>
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Each invoke forwards every stored field unchanged, plus the given scope, and returns
        // that call's result as the effect's disposal.
        return locationDisposableEffect(lifecycleOwner, context, locationViewModel, pendingStartAttempt, showAutoTimeDialog, showGpsDialog, scope)
    }
}
