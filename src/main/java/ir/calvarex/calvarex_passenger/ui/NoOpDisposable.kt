/*
 * A DisposableEffect result for effects with nothing to undo; disposal does nothing.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.runtime.DisposableEffectResult

private class NoOpDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}
