/*
 * Draws six one-digit number fields in a row, each reading from and writing to its own entry in a
 * shared array of strings. Typing a digit stores it and moves focus to the next field. Clearing a
 * field moves focus back. A Backspace on an already empty field goes to BackspaceKeyHandler.
 * Filled fields animate their border to orange and their text to full opacity. The focus requester
 * list and the array must each hold at least six entries, since indices 0 to 5 are used directly.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

class OtpFieldsContent(
    private val focusRequesters: List<FocusRequester>,
    private val otpCode: MutableState<Array<String>>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // The count of six is fixed here, and the last-field checks against index 5 depend on
            // it.
            repeat(6) { index ->
                val isFilled = otpCode.value[index].isNotEmpty()
                // Border and text fade between the empty and filled looks over 200 and 150 ms. The
                // index in each label keeps the animations of different cells apart.
                val borderColor by animateColorAsState(
                    targetValue = if (isFilled) AppTheme.colors.primaryOrange else AppTheme.colors.black.copy(alpha = 0.3f),
                    animationSpec = tween(200),
                    label = "borderColor$index"
                )
                val textAlpha by animateFloatAsState(
                    targetValue = if (isFilled) 1f else 0.3f,
                    animationSpec = tween(150),
                    label = "textAlpha$index"
                )
                // Keyed on index and the requester list, so the handler is rebuilt only when those
                // change. otpCode is captured at creation and is not part of the key.
                val backspaceKeyHandler = remember(index, focusRequesters) {
                    BackspaceKeyHandler(index, focusRequesters, otpCode)
                }
                // The remembered lambda reads otpCode.value when it runs, so it always copies the
                // current array rather than the one seen at creation.
                val onValueChange = remember(index, focusRequesters) {
                    { newValue: String ->
                        // مدیریت فوکوس
                        if (newValue.length <= 1 && newValue.all { it.isDigit() }) {
                            // A new array is assigned instead of mutating in place, so the state
                            // notices the change.
                            val updated = otpCode.value.copyOf()
                            updated[index] = newValue
                            otpCode.value = updated
                            // Filling cells 0 to 4 advances focus, while filling cell 5 keeps it
                            // there. Emptying any cell except the first steps focus back one cell.
                            if (newValue.isNotEmpty() && index < 5) {
                                focusRequesters[index + 1].requestFocus()
                            } else if (newValue.isEmpty() && index > 0) {
                                focusRequesters[index - 1].requestFocus()
                            }
                        }
                    }
                }
                // Because the whole array is replaced on each edit, every cell reading
                // otpCode.value sees the change and recomposes.
                OutlinedTextField(
                    value = otpCode.value[index],
                    onValueChange = onValueChange,
                    modifier = Modifier
                        .weight(1f)
                        .padding(3.dp)
                        .focusRequester(focusRequesters[index])
                        .onKeyEvent(backspaceKeyHandler), // استفاده از هندلر
                    textStyle = TextStyle(
                        color = AppTheme.colors.black.copy(alpha = textAlpha),
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                        letterSpacing = 2.sp,
                        textAlign = TextAlign.Center
                    ),
                    keyboardOptions = KeyboardOptions(
                        autoCorrect = false,
                        keyboardType = KeyboardType.NumberPassword,
                        imeAction = if (index < 5) ImeAction.Next else ImeAction.Done
                    ),
                    singleLine = true,
                    maxLines = 1,
                    minLines = 1,
                    shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        unfocusedBorderColor = borderColor,
                        focusedBorderColor = AppTheme.colors.primaryOrange,
                        cursorColor = AppTheme.colors.primaryOrange,
                        focusedLabelColor = AppTheme.colors.primaryOrange,
                        unfocusedLabelColor = AppTheme.colors.black.copy(alpha = 0.6f)
                    )
                )
            }
        }
    }
}

/** The six code cells of the login screen. */
@Composable
internal fun OtpInputFieldsContent(focusRequesters: List<FocusRequester>, otpCode: MutableState<Array<String>>) =
    OtpFieldsContent(focusRequesters, otpCode)()
