/*
 * Lets a Compose DisposableEffect undo an observer registration: on disposal it removes the
 * observer from the owner's current lifecycle.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // The owner's lifecycle is looked up at dispose time rather than kept from registration.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
