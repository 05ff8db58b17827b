/*
 * Animates the lazy list to the given index, suspending until scrolling finishes.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollListToItem(lazyListState: LazyListState, index: Int) {
    lazyListState.animateScrollToItem(index)

}
