/*
 * Renders six single-digit code boxes bound to one shared MutableState holding an array of
 * strings, one entry per box. Every edit copies the array, changes one slot and assigns the copy
 * back, which triggers recomposition. Focus moves through the caller's FocusRequesters: forward
 * after a digit is typed, and backward when a box is cleared or Backspace is pressed on an empty
 * box. Border and text colours animate between filled and empty styles.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

@Composable
internal fun OtpFields(
    focusRequesters: List<FocusRequester>,
    otpCode: MutableState<Array<String>>,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // Indexes 0 to 5 are read directly, so both the array and focusRequesters must hold at
        // least six entries, or an IndexOutOfBoundsException is thrown.
        repeat(6) { index ->
            val borderColor by animateColorAsState(
                targetValue = if (otpCode.value[index].isNotEmpty()) AppTheme.colors.primaryOrange
                else AppTheme.colors.black.copy(alpha = 0.3f),
                animationSpec = tween(200), label = "borderColor$index"
            )
            val textAlpha by animateFloatAsState(
                targetValue = if (otpCode.value[index].isNotEmpty()) 1f else 0.3f,
                animationSpec = tween(150)
            )
            OutlinedTextField(
                value = otpCode.value[index],
                onValueChange = { newValue ->
                    if (newValue.length <= 1 && newValue.all { it.isDigit() }) {
                        // A fresh array is needed because arrays compare by reference. Writing
                        // into the same array and assigning it back would not count as a state
                        // change, so nothing would recompose.
                        val newOtpCode = otpCode.value.copyOf()
                        newOtpCode[index] = newValue
                        otpCode.value = newOtpCode
                        // The index < 5 bound stops the last box from asking for focus at index 6.
                        if (newValue.isNotEmpty() && index < 5) {
                            focusRequesters[index + 1].requestFocus()
                        } else if (newValue.isEmpty() && index > 0) {
                            // Deleting the digit from a box moves focus to the previous one.
                            // Deleting from box 0 leaves focus where it is.
                            focusRequesters[index - 1].requestFocus()
                        }
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(3.dp)
                    .focusRequester(focusRequesters[index])
                    .onKeyEvent { event ->
                        // Backspace on an empty box clears the previous box and moves focus back to it
                        if (event.key == Key.Backspace && event.type == KeyEventType.KeyDown) {
                            // onValueChange does not fire here, because the value of an empty box
                            // stays empty. So Backspace on an empty box must be handled at the key
                            // level to reach the previous box.
                            if (otpCode.value[index].isEmpty() && index > 0) {
                                val newOtpCode = otpCode.value.copyOf()
                                newOtpCode[index - 1] = ""
                                otpCode.value = newOtpCode
                                focusRequesters[index - 1].requestFocus()
                                // Returning true consumes the key, so the text field does not
                                // process this Backspace as well.
                                return@onKeyEvent true
                            }
                        }
                        // Any other key, or Backspace on a non-empty box, passes through to normal
                        // editing. The result then arrives in onValueChange.
                        false
                    },
                textStyle = TextStyle(
                    color = AppTheme.colors.black.copy(alpha = textAlpha),
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                    letterSpacing = 2.sp,
                    textAlign = TextAlign.Center
                ),
                keyboardOptions = KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.NumberPassword,
                    imeAction = if (index < 5) ImeAction.Next else ImeAction.Done
                ),
                singleLine = true,
                maxLines = 1,
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = AppTheme.colors.primaryOrange,
                    unfocusedBorderColor = borderColor,
                    cursorColor = AppTheme.colors.primaryOrange,
                    focusedLabelColor = AppTheme.colors.primaryOrange,
                    unfocusedLabelColor = AppTheme.colors.black.copy(alpha = 0.6f)
                )
            )
        }
    }
}
