/*
 * Holds a single title composable, fixed text at 22sp in the yekan_bakh_bold font and the theme's
 * black. It is stored once and read through a getter.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

@Suppress("GrazieInspection")
private val reserveServiceTitleLambda = composableLambdaInstance(
    -1576934347,
    false,
    @Composable {
        // FontFamily and Font are built inside the body, so each composition creates them anew
        // from the resource id.
        Text(
            text = "رزرو سرویس",
            color = AppTheme.colors.black,
            fontSize = 22.sp,
            fontFamily = FontFamily(
                Font(R.font.yekan_bakh_bold)
            ),
        )
    },
)

/**
 * Cast to a plain no-argument composable type so it can be called like any composable function.
 */
internal val ReserveServiceTitle: @Composable () -> Unit
    get() = reserveServiceTitleLambda as @Composable () -> Unit
