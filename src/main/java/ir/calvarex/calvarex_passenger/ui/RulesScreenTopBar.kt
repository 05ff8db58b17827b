/*
 * Builds the white Material top bar for the rules screen, with 7 dp elevation, in two forms. One
 * is a class that fills the title, navigation and actions slots from RulesTopBarSlots. The other
 * is a free function that takes its title text as a composable lambda. In both, the back button
 * hands its click straight to the caller's onBackClicked.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

/**
 * onBackClicked is kept for the life of the instance and passed unchanged as the IconButton click
 * handler, so this class performs no navigation of its own.
 */
class RulesScreenTopBar(private val onBackClicked: () -> Unit) {

    @Composable
    fun Content() {
        // Each slot creates a new RulesTopBarSlots. That class holds no state, so a fresh instance
        // per slot draws the same thing as a shared one would.
        TopAppBar(
            title = { RulesTopBarSlots().Title() },
            navigationIcon = {
                IconButton(
                    onClick = onBackClicked
                ) {
                    RulesTopBarSlots().Icon()
                }
            },
            actions = {
                RulesTopBarSlots().Action()
            },
            backgroundColor = Color.White,
            elevation = 7.dp
        )
    }
}

/**
 * The slots of the rules top bar: the rules title, the back arrow and an empty actions slot.
 */
class RulesTopBarSlots {
    @Composable
    fun Title() = RulesTitle.content()

    @Composable
    fun Icon() = Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "بازگشت", tint = AppTheme.colors.black)

    /**
     * Renders nothing, so the actions slot adds no visible content to the bar.
     */
    @Composable
    fun Action() {}
}

/**
 * The rules bar with the title the caller reads, for example from a string resource.
 */
@Composable
fun TopBar(titleIn: @Composable () -> String, onBackClicked: () -> Unit) {
    // titleIn is invoked inside the title slot, so it runs during composition and may call other
    // composables. The title fills the width and centers its text, and it uses the same icon,
    // empty actions, color and elevation as RulesScreenTopBar.
    TopAppBar(
        title = {
            Text(
                text = titleIn(),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.black,
                fontSize = 22.sp,
                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                textAlign = TextAlign.Center
            )
        },
        navigationIcon = { IconButton(onClick = onBackClicked) { RulesTopBarSlots().Icon() } },
        actions = { RulesTopBarSlots().Action() },
        backgroundColor = Color.White,
        elevation = 7.dp
    )
}
