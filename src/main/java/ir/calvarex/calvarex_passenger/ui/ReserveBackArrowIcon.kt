/*
 * Keeps one no-argument composable that draws the filled forward-arrow glyph in the theme's black.
 * It is exposed through a property getter that returns the stored instance.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

/**
 * Uses the Material 2 Icon from androidx.compose.material, unlike the material3 icons in the other
 * files.
 */
@Suppress("GrazieInspection")
private val reserveBackArrowIconLambda = composableLambdaInstance(
    1068509015,
    false,
    @Composable {
        Icon(
            imageVector = Icons.Filled.ArrowForward,
            contentDescription = "بازگشت",
            tint = AppTheme.colors.black,
        )
    },
)

/**
 * Every read yields the same lambda instance instead of building a new one.
 */
internal val ReserveBackArrowIcon: @Composable () -> Unit
    get() = reserveBackArrowIconLambda as @Composable () -> Unit
