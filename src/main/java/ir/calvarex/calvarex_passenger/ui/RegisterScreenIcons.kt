/*
 * Provides two icon lambdas for the register screen, both Material filled icons with a spoken
 * description and a tint read from AppTheme when they compose. Each is built once with the object
 * and reused on every read.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

// Shared composable lambdas of the register screen, each under a fixed group key.
object RegisterScreenIcons {

    /**
     * Tinted with the theme's error colour, so the glyph follows whatever that colour is in the
     * active theme.
     */
    @Suppress("GrazieInspection")
    internal val closeIcon: @Composable () -> Unit = composableLambdaInstance(
        1057488258,
        false,
        @Composable {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "بستن",
                tint = AppTheme.colors.error,
            )

        },
    ) as @Composable () -> Unit

    /**
     * Draws the filled forward-arrow glyph, tinted with the theme's icons colour.
     */
    @Suppress("GrazieInspection")
    internal val backArrowIcon: @Composable () -> Unit = composableLambdaInstance(
        -289761059,
        false,
        @Composable {
            Icon(
                imageVector = Icons.Default.ArrowForward,
                contentDescription = "بازگشت",
                tint = AppTheme.colors.icons,
            )

        },
    ) as @Composable () -> Unit
}
