/*
 * Returns navigation destination content that parses the "lat" and "lon" route arguments and shows
 * RealTimeMapScreen, whose back action pops the back stack.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

// Destination content for the real-time map; coordinates come from the "lat"/"lon" route arguments.
internal fun realTimeMapDestination(navController: NavHostController): @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) {
    return { backStackEntry ->
        val lat = backStackEntry.arguments?.getString("lat")?.toDoubleOrNull()
        // A missing argument or non-numeric text such as "abc" becomes null instead of throwing,
        // so either coordinate may reach the screen as null.
        val lon = backStackEntry.arguments?.getString("lon")?.toDoubleOrNull()
        RealTimeMapScreen(
            navController = navController,
            onBackClicked = { navController.popBackStack() },
            latitude = lat, longitude = lon
        )
    }
}
