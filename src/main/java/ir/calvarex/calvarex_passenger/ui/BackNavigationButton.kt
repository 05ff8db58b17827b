/*
 * Shows a back-arrow icon button that moves the given navigation controller up one level when
 * tapped. BackIcon and TopBarNavigationIcon both build and render the same button.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

private class BackNavigationButton(private val navController: NavHostController) {
    @Composable
    operator fun invoke() {
        // The Boolean returned by navigateUp is ignored, so a tap is not told whether navigation
        // actually happened.
        IconButton(onClick = { navController.navigateUp() }) {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "بازگشت",
                tint = AppTheme.colors.black
            )
        }
    }
}

@Composable
internal fun BackIcon(navController: NavHostController) = BackNavigationButton(navController)()

/**
 * This has the same body as BackIcon, so changing the button changes both call sites.
 */
@Composable
internal fun TopBarNavigationIcon(navController: NavHostController) = BackNavigationButton(navController)()
