/*
 * Returns navigation destination content that shows ShuttleEventsHistoryScreen and passes along
 * the nav controller.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

// Destination content for the shuttle events history screen.
internal fun shuttleEventsHistoryDestination(navController: NavHostController): @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) {
    // The back stack entry is never read, so any route arguments are ignored here.
    return { ShuttleEventsHistoryScreen(navController = navController) }
}
