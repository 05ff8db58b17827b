/*
 * Packages the arguments for userProfileEffect so they can be used as a DisposableEffect body.
 * Invoking it with the effect scope passes on the lifecycle owner, the preference manager, the
 * profile view model and both coordinate states. It returns whatever result that function builds.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import ir.calvarex.calvarex_passenger.ViewModel.ProfileViewModel

internal class UserProfileEffectLambda(
    private val owner: LifecycleOwner,
    private val manager: PreferenceManager,
    private val model: ProfileViewModel,
    private val latitude: MutableState<*>,
    private val longitude: MutableState<*>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = userProfileEffect(owner, manager, model, latitude, longitude, scope)
}
