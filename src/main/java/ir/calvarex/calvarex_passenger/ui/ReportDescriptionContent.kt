/*
 * Renders a prompt above a multi-line text field that edits a string state owned by the caller.
 * The class is itself a composable lambda, so an instance can be passed wherever a `@Composable ()
 * -> Unit` is expected. Each keystroke is written into descriptionInput. Because the field reads
 * descriptionInput.value during composition, that write triggers recomposition with the new text.
 * The text lives in the caller's state, so whoever holds the same state can read it after this
 * content leaves composition.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal class ReportDescriptionContent(
    private val descriptionInput: MutableState<String>,
) : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            // Top arrangement and Start alignment put the prompt above the field. Start means left
            // under a left-to-right layout direction and right under a right-to-left one.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The prompt uses the same bold font as the field's text, and its 16 dp bottom
                // padding is the only gap between the two.
                Text(
                    text = "توضیحات خود را برای این رویداد وارد کنید:",
                    modifier = Modifier.padding(bottom = 16.dp),
                    color = Color.Black,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                )
                // The field is controlled: it shows descriptionInput.value and changes only when
                // onValueChange stores the new text, so without that write the typed characters
                // would never appear. Its height is fixed at 120 dp and maxLines is 4, so longer
                // input scrolls inside the field instead of growing it.
                OutlinedTextField(
                    value = descriptionInput.value,
                    onValueChange = { descriptionInput.value = it },
                    modifier = Modifier.fillMaxWidth().height(120.dp),
                    textStyle = TextStyle(color = Color.Black, fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))),
                    label = { Text("شرح حادثه", fontSize = 12.sp, color = Color.Gray) },
                    placeholder = { Text("مثلاً: تصادف در نبش میدان شهدا...", color = Color.LightGray) },
                    leadingIcon = { Icon(Icons.Default.Edit, null, tint = Color.Gray) },
                    maxLines = 4,
                    shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.Black,
                        unfocusedTextColor = Color.Black,
                        cursorColor = AppTheme.colors.primaryOrange,
                        focusedBorderColor = AppTheme.colors.primaryOrange,
                        unfocusedBorderColor = AppTheme.colors.border.copy(alpha = 0.5f),
                        focusedLabelColor = AppTheme.colors.primaryOrange
                    )
                )
            }
        }
    }
