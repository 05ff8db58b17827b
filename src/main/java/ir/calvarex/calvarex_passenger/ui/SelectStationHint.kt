/*
 * Defines a centred 16sp hint line in the theme's black with the yekan_bakh_bold font. It is
 * stored as one composable lambda, exposed by a getter, and invoked by a small wrapper function.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

@Suppress("GrazieInspection")
private val selectStationHintLambda = composableLambdaInstance(
    -427689967,
    false,
    @Composable {
        // fillMaxWidth comes first, so the Text spans the parent's width and TextAlign.Center
        // centres the words across it. The padding that follows insets them by 12dp at each side
        // and 8dp top and bottom inside that width.
        Text(
            text = "یکی از ایستگاه ها را انتخاب کنید", modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),

            textAlign = TextAlign.Center,
            color = AppTheme.colors.black,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),

            )
    },
)

/**
 * The getter hands back the stored lambda each time rather than building a new one.
 */
internal val SelectStationHint: @Composable () -> Unit
    get() = selectStationHintLambda as @Composable () -> Unit

/**
 * Calls the stored lambda directly, so this wrapper adds no layout of its own.
 */
@Composable
internal fun ReserveMapHintContent() = SelectStationHint()
