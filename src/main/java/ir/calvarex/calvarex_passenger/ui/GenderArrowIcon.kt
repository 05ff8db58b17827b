/*
 * Draws the gender menu's drop-down arrow in muted gray, as a class whose composable invoke
 * operator reads the menu's expanded state passed in at construction.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * آیکون ArrowDropDown منوی جنسیت.
 */
internal class GenderArrowIcon(
    private val genderExpanded: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // خواندن وضعیت باز بودن منو، آیکون را به آن وابسته می‌کند
        genderExpanded.value
        // The tint is Color.Gray at 0.75 alpha, and the arrow's look stays the same whether or not
        // the menu is expanded.
        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = null,
            modifier = Modifier,
            tint = Color.Gray.copy(alpha = 0.75f)
        )
    }
}
