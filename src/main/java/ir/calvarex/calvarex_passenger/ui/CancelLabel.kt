/*
 * Holds one Row-scoped composable that draws a short label at 14sp in the theme's white with the
 * yekan_bakh_bold font. It is kept as a single lambda instance under a fixed group key and reached
 * through a property and a RowScope extension.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

/**
 * The RowScope parameter is unused; it only gives the lambda the receiver type that Row content
 * slots expect.
 */
@Suppress("GrazieInspection")
private val cancelLabelLambda = composableLambdaInstance(
    800163328,
    false,
    @Composable { rowScope: RowScope ->
        Text(
            "لغو", fontSize = 14.sp, color = AppTheme.colors.white, fontFamily
            = FontFamily(Font(R.font.yekan_bakh_bold))
        )
    },
)

/**
 * Each read returns the same stored instance, cast to the extension function type.
 */
internal val CancelLabel: @Composable RowScope.() -> Unit
    get() = cancelLabelLambda as @Composable RowScope.() -> Unit

/**
 * Passing this as the first argument runs the extension lambda with the caller's RowScope as its
 * receiver.
 */
@Composable
internal fun RowScope.CancelButtonLabel() = CancelLabel(this)
