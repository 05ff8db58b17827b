package ir.calvarex.calvarex_passenger.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import ir.calvarex.calvarex_passenger.activity.theme.ProvideAppColors

// The navigation graph under the colours the server's settings stored, recomposed when they change.
internal fun mainActivityThemedContent(activity: MainActivity): @Composable (() -> Unit) = {
    val primaryHex by activity.prefManager.primaryColorFlow.collectAsState(initial = null)
    val secondaryHex by activity.prefManager.secondaryColorFlow.collectAsState(initial = null)
    ProvideAppColors(primaryHex, secondaryHex) {
        MainNavContent(activity)
    }
}
