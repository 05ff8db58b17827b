package ir.calvarex.calvarex_passenger.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import ir.calvarex.calvarex_passenger.ViewModel.ProfileViewModel

/**
 * Each time the profile comes back to the front (as from the map editor), the home location saved
 * in the preferences is read again into [model]'s coordinates ([latitude] and [longitude]).
 */
internal fun userProfileEffect(
    owner: LifecycleOwner,
    manager: PreferenceManager,
    model: ProfileViewModel,
    latitude: MutableState<*>,
    longitude: MutableState<*>,
    scope: DisposableEffectScope
): DisposableEffectResult {
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) model.loadLocationFromPreferences()
    }
    owner.lifecycle.addObserver(observer)
    return LifecycleObserverDisposable(owner, observer)
}
