/*
 * Wraps RulesTitle in a Material 2 TopAppBar with a fixed white background that ignores the theme,
 * plus a 7.dp elevation shadow.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object RulesTopAppBar {
    /**
     * The title slot delegates to RulesTitle.
     */
    internal val content: @Composable () -> Unit = {
        TopAppBar(
            title = RulesTitle.content,
            backgroundColor = Color.White,
            elevation = 7.dp
        )
    }
}
