package ir.calvarex.calvarex_passenger.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import ir.calvarex.calvarex_passenger.ViewModel.LocationViewModel

/**
 * Holds the lifecycle owner, context, view model and three states. Each invoke passes them in this
 * order, with the effect scope last, to locationDisposableEffect.
 */
class HomeScreenSyntheticLambda9(
    val lifecycleOwner: LifecycleOwner,
    val context: Context,
    val locationViewModel: LocationViewModel,
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>
) : Function1<DisposableEffectScope, Any?> {
    override fun invoke(scope: DisposableEffectScope): Any? {
        return locationDisposableEffect(lifecycleOwner, context, locationViewModel, firstState, secondState, thirdState, scope)
    }
}
