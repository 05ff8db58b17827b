/*
 * Collects the composable lambdas handed to slots of the real-time map screen: several that emit
 * nothing, icons drawn from vector drawables or Material icons, and two that forward their
 * RowScope to report-button extensions. Each property is created once when the object initialises,
 * so every read hands out the same instance, and the first argument gives each lambda its own
 * group key. The lambdas share no state; colours taken from AppTheme are read each time a lambda
 * composes.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

// Shared composable lambdas of the real-time map, each under a fixed group key.
object RealTimeMapParts {

    /**
     * Its body emits no UI, so passing it to a slot leaves that slot empty while still filling a
     * non-null composable parameter.
     */
    @Suppress("GrazieInspection")
    internal val emptyContent1: @Composable () -> Unit = composableLambdaInstance(
        1134362631,
        false,
        @Composable {
        },
    ) as @Composable () -> Unit

    /**
     * The second argument, false here, is passed the same way by every lambda in this object.
     */
    @Suppress("GrazieInspection")
    internal val carIcon: @Composable () -> Unit = composableLambdaInstance(
        192158244,
        false,
        @Composable {
            // Padding comes before size in the chain, so the 24dp icon sits inside 8dp on each
            // side and takes 40 by 40dp in all. The null description keeps it out of accessibility
            // announcements, and the tint is a fixed colour rather than a theme colour.
            Icon(
                imageVector = Icons.Default.DirectionsCar,
                contentDescription = null,
                tint = Color(0xFF6B35FF),
                modifier = Modifier
                    .padding(8.dp)
                    .size(24.dp),
            )
        },
    ) as @Composable () -> Unit

    /**
     * Same empty body as emptyContent1 but a different key, so it composes as a separate group.
     */
    @Suppress("GrazieInspection")
    internal val emptyContent2: @Composable () -> Unit = composableLambdaInstance(
        -770881336,
        false,
        @Composable {
        },
    ) as @Composable () -> Unit

    /**
     * Another empty filler; only its key sets it apart from the other empty lambdas.
     */
    @Suppress("GrazieInspection")
    internal val emptyContent3: @Composable () -> Unit = composableLambdaInstance(
        762702331,
        false,
        @Composable {
        },
    ) as @Composable () -> Unit

    /**
     * Typed with a ColumnScope receiver so it fits Column content slots; the receiver is ignored
     * and nothing is drawn.
     */
    @Suppress("GrazieInspection")
    internal val emptyColumnContent: @Composable ColumnScope.() -> Unit = composableLambdaInstance(
        -976703251,
        false,
        @Composable { columnScope: ColumnScope ->
        },
    ) as @Composable ColumnScope.() -> Unit

    /**
     * The RowScope receiver is unused; the tint comes from AppTheme's black, read on each
     * composition, and the icon carries a spoken description.
     */
    @Suppress("GrazieInspection")
    internal val scheduleIcon: @Composable RowScope.() -> Unit = composableLambdaInstance(
        106755159,
        false,
        @Composable { rowScope: RowScope ->
            Icon(
                imageVector = Icons.Default.CalendarMonth,
                contentDescription = "زمان بندی",
                tint = AppTheme.colors.black,
            )
        },
    ) as @Composable RowScope.() -> Unit

    /**
     * The scope is passed on so ReportButtonLabel runs as a RowScope extension.
     */
    @Suppress("GrazieInspection")
    internal val reportButtonLabel: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -978419584,
        false,
        @Composable { rowScope: RowScope ->
            rowScope.ReportButtonLabel()
        },
    ) as @Composable RowScope.() -> Unit

    /**
     * No tint is passed, so the material3 Icon falls back to the LocalContentColor of the
     * surrounding content.
     */
    @Suppress("GrazieInspection")
    internal val backArrowIcon: @Composable () -> Unit = composableLambdaInstance(
        -732120719,
        false,
        @Composable {
            // vectorResource resolves the drawable through the current context's resources while
            // composing.
            Icon(ImageVector.vectorResource(R.drawable.ic_arrow_back), contentDescription = "")

        },
    ) as @Composable () -> Unit

    /**
     * The receiver is forwarded so ReportButtonIcon, a RowScope extension, runs on the caller's
     * row.
     */
    @Suppress("GrazieInspection")
    internal val reportButtonIcon: @Composable RowScope.() -> Unit = composableLambdaInstance(
        1257007024,
        false,
        @Composable { rowScope: RowScope ->
            rowScope.ReportButtonIcon()

        },
    ) as @Composable RowScope.() -> Unit

    /**
     * Color.Unspecified skips tinting, so the drawable keeps its own colours; the modifier fixes
     * the icon at 150 by 150dp instead of the Icon default.
     */
    @Suppress("GrazieInspection")
    internal val mapMaskIcon: @Composable () -> Unit = composableLambdaInstance(
        1338142278,
        false,
        @Composable {
            Icon(
                ImageVector.vectorResource(R.drawable.ic_map_mask),
                contentDescription = "map",
                tint = Color.Unspecified,
                modifier = Modifier.size(150.dp),
            )
        },
    ) as @Composable () -> Unit

    /**
     * Empty like the other emptyContent lambdas, under its own key.
     */
    @Suppress("GrazieInspection")
    internal val emptyContent4: @Composable () -> Unit = composableLambdaInstance(
        1262303717,
        false,
        @Composable {
        },
    ) as @Composable () -> Unit

    /**
     * Drawn untinted in its drawable colours at the default icon size.
     */
    @Suppress("GrazieInspection")
    internal val myLocationIcon: @Composable () -> Unit = composableLambdaInstance(
        1186465156,
        false,
        @Composable {
            Icon(
                ImageVector.vectorResource(R.drawable.ic_my_location),
                contentDescription = "gps",
                tint = Color.Unspecified,
            )
        },
    ) as @Composable () -> Unit

    /**
     * The RowScope receiver is unused; the type only fits a Row slot, and the drawable is drawn
     * untinted.
     */
    @Suppress("GrazieInspection")
    internal val menuIcon: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -1780424722,
        false,
        @Composable { rowScope: RowScope ->

            Icon(
                ImageVector.vectorResource(R.drawable.ic_menu),
                contentDescription = "menu",
                tint = Color.Unspecified,
            )
        },
    ) as @Composable RowScope.() -> Unit

    /**
     * Untinted like mapMaskIcon and myLocationIcon, so the drawable's colours show as stored.
     */
    @Suppress("GrazieInspection")
    internal val reserveStationIcon: @Composable () -> Unit = composableLambdaInstance(
        1653167731,
        false,
        @Composable {
            Icon(
                ImageVector.vectorResource(R.drawable.ic_reserve_station),
                contentDescription = "reserve_station",
                tint = Color.Unspecified,
            )
        },
    ) as @Composable () -> Unit

    /**
     * Unlike the neighbouring drawable icons it passes no tint, so it is recoloured with
     * LocalContentColor.
     */
    @Suppress("GrazieInspection")
    internal val continueIcon: @Composable () -> Unit = composableLambdaInstance(
        1253661301,
        false,
        @Composable {

            Icon(
                ImageVector.vectorResource(R.drawable.ic_continue),
                contentDescription = "continue",
            )

        },
    ) as @Composable () -> Unit

    /**
     * Last empty filler, separated from the others only by its key.
     */
    @Suppress("GrazieInspection")
    internal val emptyContent5: @Composable () -> Unit = composableLambdaInstance(
        -1093575562,
        false,
        @Composable {
        },
    ) as @Composable () -> Unit
}
