package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Back navigation is left to the caller through onBackClicked. This bar only forwards the tap.
 */
class RulesScreenTopBar(private val onBackClicked: () -> Unit) {

    @Composable
    fun Content() {
        TopAppBar(
            title = { Ui().Title() },
            navigationIcon = {
                IconButton(
                    onClick = onBackClicked
                ) {
                    Ui().Icon()
                }
            },
            actions = {
                Ui().Action()
            },
            backgroundColor = Color.White,
            elevation = 7.dp
        )
    }
}
