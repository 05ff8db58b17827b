/*
 * Clears the previous OTP cell and moves focus back to it when Backspace is pressed on an empty
 * cell. It acts as a key listener and shares the code array state with the cell composables. It
 * returns true only when it acted, so every other key passes through.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class BackspaceKeyHandler(
    private val index: Int,
    private val focusRequesters: List<FocusRequester>,
    private val otpCode: MutableState<Array<String>>
) : (KeyEvent) -> Boolean {

    override fun invoke(keyEvent: KeyEvent): Boolean {
        var handled = false
        if (keyEvent.key == Key.Backspace && keyEvent.type == KeyEventType.KeyDown) {
            // Index 0 has no previous cell, so a Backspace on an empty first cell falls through
            // unhandled.
            if (otpCode.value[index].isEmpty() && index > 0) {
                // Replace the array so the state change is observed
                val updated = otpCode.value.copyOf()
                updated[index - 1] = ""
                otpCode.value = updated
                focusRequesters[index - 1].requestFocus()
                handled = true
            }
        }
        return handled
    }
}
