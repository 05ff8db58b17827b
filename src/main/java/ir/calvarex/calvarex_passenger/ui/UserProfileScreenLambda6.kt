package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A Material 2 TopAppBar with a fixed white background and 7dp shadow elevation.
 */
internal object UserProfileScreenLambda6 {
    /**
     * The title slot delegates to lambda5.
     */
    internal val lambda6: @Composable () -> Unit = {
        TopAppBar(
            title = UserProfileScreenLambda5.lambda5,
            backgroundColor = Color.White,
            elevation = 7.dp
        )
    }
}
