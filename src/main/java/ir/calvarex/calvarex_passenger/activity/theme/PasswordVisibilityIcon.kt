/*
 * Draws the eye icon for a password field from a visibility flag that the caller owns and flips;
 * this code only reads the flag during composition.
 */
package ir.calvarex.calvarex_passenger.activity.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Trailing icon of the password field: toggles between the visible and hidden eye icons.
@Composable
internal fun PasswordVisibilityIcon(
    colors: CalvarexColors,
    passwordVisible: MutableState<Boolean>,
) {
    val icon =
        if (passwordVisible.value)
            Icons.Default.Visibility
        else
            Icons.Default.VisibilityOff

    // The description names what a tap would do, so it is the opposite of the current state: a
    // visible password reads as "Hide password".
    val description =
        if (passwordVisible.value)
            "Hide password"
        else
            "Show password"

    Icon(
        imageVector = icon,
        contentDescription = description,
        tint = colors.primaryOrange
    )
}
