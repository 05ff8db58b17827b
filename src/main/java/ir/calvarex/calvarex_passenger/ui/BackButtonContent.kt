/*
 * Draws a back-arrow icon button that fills its parent and pops the navigation back stack when
 * tapped. The composable is reached through the class's invoke operator, using the
 * NavHostController given at construction.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

/**
 * محتوای IconButton بازگشت (فلش به عقب).
 */
internal class BackButtonContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke() {
        // The Boolean from popBackStack is not used, so a tap with no entry left to pop changes
        // nothing.
        IconButton(
            onClick = { navController.popBackStack() },
            modifier = Modifier.fillMaxSize(),
            content = {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        )
    }
}
