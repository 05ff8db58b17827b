/*
 * Builds the app's single-line text inputs on Compose, with most of them routed through one styled
 * Material 3 wrapper. CalvarexTextField fixes the shape, font, right-to-left text style and white
 * container, and takes its colors from a CalvarexColors value. The password, email, number, phone,
 * postal code and personal code fields call it with their own keyboard type, IME action, trailing
 * icon and default label. Callers own the text through value and onValueChange; the only local
 * state is the password visibility flag and the license plate field's cursor-carrying
 * TextFieldValue. The disabled field uses the Material 2 OutlinedTextField with a fixed gray
 * palette instead.
 */
package ir.calvarex.calvarex_passenger.activity.theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalPostOffice
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.filled.Work
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R

/**
 * One bold font used for the default text style, for every label here and for the disabled field's
 * default text style.
 */
private val CalvarexFontFamily = FontFamily(Font(R.font.yekan_bakh_bold))

/**
 * Shared by CalvarexTextField and DisableCalvarexTextField; LicensePlateTextField takes its shape
 * from the caller instead.
 */
private val CalvarexTextFieldShape = RoundedCornerShape(10.dp)

/**
 * Right alignment with Rtl direction keeps typed text against the right edge. All six variants
 * pass this style explicitly even though it is already CalvarexTextField's default.
 */
private val CalvarexTextFieldTextStyle = TextStyle(
    color = Color.Black,
    fontFamily = CalvarexFontFamily,
    textAlign = TextAlign.Right,
    textDirection = TextDirection.Rtl
)

@Composable
private fun CalvarexTextFieldColors(colors: CalvarexColors) = TextFieldDefaults.colors(
    focusedContainerColor = Color.White,
    unfocusedContainerColor = Color.White,
    disabledContainerColor = Color.White,
    cursorColor = colors.black,
    errorCursorColor = colors.error,
    focusedIndicatorColor = colors.primaryOrange,
    unfocusedIndicatorColor = colors.black,
    disabledIndicatorColor = colors.black,
    errorIndicatorColor = colors.error,
    focusedLabelColor = colors.black,
    unfocusedLabelColor = colors.black,
    errorLabelColor = colors.error
)

/**
 * fillMaxWidth is appended after the caller's modifier, so the field always fills its parent's
 * width after any padding the caller applied. singleLine is fixed to true, so no variant can be
 * multi-line.
 */
@Composable
fun CalvarexTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    labelColor: Color = Color.Gray,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: @Composable (() -> Unit)? = null,
    textStyle: TextStyle = CalvarexTextFieldTextStyle,
    colors: CalvarexColors = AppTheme.colors
) {
    // The label Text is given an explicit color, chosen again on each recomposition from isError.
    // That color decides the label's color over the label colors set in CalvarexTextFieldColors.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        label = {
            Text(
                text = label,
                color = if (isError) colors.error else colors.black,
                fontFamily = CalvarexFontFamily
            )
        },
        trailingIcon = trailingIcon,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        shape = CalvarexTextFieldShape,
        colors = CalvarexTextFieldColors(colors)
    )
}

/**
 * Password keyboard with ImeAction.Done, unlike the other variants, which keep Next. The
 * visibility toggle is the only state this function owns.
 */
@Composable
fun CalvarexPasswordTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String = "رمز عبور",
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    colors: CalvarexColors = AppTheme.colors
) {
    // Starts hidden, and is held with plain remember rather than rememberSaveable. It survives
    // recomposition but returns to hidden once the field leaves composition.
    var passwordVisible by remember { mutableStateOf(false) }

    // Masking only changes what is drawn. PasswordVisualTransformation hides the characters on
    // screen, but onValueChange still receives the real text whether or not the password is
    // visible.
    CalvarexTextField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        modifier = modifier,
        isError = isError,
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done
        ),
        visualTransformation = if (passwordVisible)
            VisualTransformation.None
        else
            PasswordVisualTransformation(),
        trailingIcon = {
            IconButton(onClick = { passwordVisible = !passwordVisible }) {
                // The eye icon shows the current state: Visibility while the text is shown,
                // VisibilityOff while it is masked. Tapping the surrounding IconButton flips the
                // flag, which recomposes the field with the other transformation.
                Icon(
                    if (passwordVisible) Icons.Default.Visibility else Icons.Default.VisibilityOff,
                    null,
                    tint = colors.black
                )
            }
        },
        textStyle = CalvarexTextFieldTextStyle,
        colors = colors
    )
}

/**
 * Email keyboard with Next and no trailing icon; nothing here checks the address format.
 */
@Composable
fun CalvarexEmailTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String = "ایمیل",
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    colors: CalvarexColors = AppTheme.colors
) {
    CalvarexTextField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        modifier = modifier,
        isError = isError,
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next
        ),
        textStyle = CalvarexTextFieldTextStyle,
        colors = colors
    )
}

/**
 * KeyboardType.Number only picks the soft keyboard layout. Nothing here filters the input, so
 * onValueChange can still receive non-digit text, for example from a paste.
 */
@Composable
fun CalvarexNumberTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String = "عدد",
    labelColor: Color = Color.Gray,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    colors: CalvarexColors = AppTheme.colors
) {
    CalvarexTextField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        modifier = modifier,
        isError = isError,
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next
        ),
        textStyle = CalvarexTextFieldTextStyle,
        colors = colors
    )
}

/**
 * The phone icon is a plain Icon rather than a button, so tapping it does nothing beyond focusing
 * the field.
 */
@Composable
fun CalvarexPhoneTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String = "شماره موبایل",
    modifier: Modifier = Modifier,
    labelColor: Color = Color.Gray,
    isError: Boolean = false,
    colors: CalvarexColors = AppTheme.colors
) {
    CalvarexTextField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        modifier = modifier,
        isError = isError,
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Next
        ),
        trailingIcon = { Icon(Icons.Default.Phone, null, tint = colors.black) },
        textStyle = CalvarexTextFieldTextStyle,
        colors = colors
    )
}

/**
 * There is no isError parameter, so this field always shows the non-error colors through
 * CalvarexTextField's default of false.
 */
@Composable
fun CalvarexPostalCodeTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String = "کد پستی",
    modifier: Modifier = Modifier,
    colors: CalvarexColors = AppTheme.colors
) {
    CalvarexTextField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        modifier = modifier,
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next
        ),
        trailingIcon = { Icon(Icons.Default.LocalPostOffice, null, tint = colors.black) },
        textStyle = CalvarexTextFieldTextStyle,
        colors = colors
    )
}

/**
 * Built like the postal code field, with a Work icon and the same numeric keyboard, and it
 * likewise has no error state.
 */
@Composable
fun CalvarexPersonalCodeTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String = "کد پرسنلی",
    modifier: Modifier = Modifier,
    colors: CalvarexColors = AppTheme.colors
) {
    CalvarexTextField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        modifier = modifier,
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next
        ),
        trailingIcon = { Icon(Icons.Default.Work, null, tint = colors.black) },
        textStyle = CalvarexTextFieldTextStyle,
        colors = colors
    )
}

/**
 * Unlike the other fields, it takes every style value from the caller and does not add
 * fillMaxWidth. It works on a TextFieldValue so the cursor position survives edits, and it
 * enforces maxLength.
 */
@Composable
fun LicensePlateTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle,
    colors: CalvarexColors,
    shape: RoundedCornerShape,
    keyboardOptions: KeyboardOptions,
    maxLength: Int
) {
    // State is remembered without a key; a value from the caller that differs from the text here
    // replaces it, with the cursor after the last character.
    val textFieldState = remember {
        // The first composition puts the cursor after the last character. For example, a value of
        // "12345" starts with TextRange(5).
        mutableStateOf(
            TextFieldValue(
                text = value,
                selection = TextRange(value.length)
            )
        )
    }
    // The stored value is reused only when its text still equals the caller's value, which keeps
    // the user's cursor and selection. Otherwise a fresh value is built with the cursor at the
    // end, but it is not written back to the state, so the same comparison runs again on each
    // recomposition until the next accepted edit.
    val field = textFieldState.value.takeIf { it.text == value } ?: TextFieldValue(value, TextRange(value.length))
    // No fillMaxWidth here, so the width comes entirely from the caller's modifier; padding(0.dp)
    // adds no space.
    OutlinedTextField(
        value = field,
        onValueChange = { newValue ->
            // Edits that would exceed maxLength are ignored
            when {
                // For example, with maxLength 8, a paste that would make the text 9 characters
                // long is dropped. Neither the local state nor the caller is updated, so the field
                // keeps showing the previous 8 or fewer characters.
                newValue.text.length <= maxLength -> {
                    // The state is stored before the caller is notified. When the caller passes
                    // the same text back, the check above then keeps this edit's cursor instead of
                    // jumping to the end.
                    textFieldState.value = newValue
                    // Only the text reaches the caller; the selection stays inside this
                    // composable.
                    onValueChange(newValue.text)
                }
            }
        },
        modifier = modifier.padding(0.dp),
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        shape = shape,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.White,
            unfocusedContainerColor = Color.White,
            disabledContainerColor = Color.White,
            cursorColor = colors.black,
            focusedIndicatorColor = colors.primaryOrange,
            unfocusedIndicatorColor = colors.black
        )
    )
}

/**
 * This palette comes from the Material 2 TextFieldDefaults because the field below is the Material
 * 2 OutlinedTextField. Every color in it is the same 75% alpha gray except the fixed background,
 * so focus and disabled states all look alike.
 */
@Composable
private fun DisableCalvarexTextFieldColors() = androidx.compose.material.TextFieldDefaults.outlinedTextFieldColors(
    textColor = Color.Gray.copy(alpha = 0.75f),
    disabledTextColor = Color.Gray.copy(alpha = 0.75f),
    backgroundColor = Color(0xFFF5F5F5),
    cursorColor = Color.Gray.copy(alpha = 0.75f),
    focusedBorderColor = Color.Gray.copy(alpha = 0.75f),
    unfocusedBorderColor = Color.Gray.copy(alpha = 0.75f),
    disabledBorderColor = Color.Gray.copy(alpha = 0.75f),
    trailingIconColor = Color.Gray.copy(alpha = 0.75f), focusedLabelColor = Color.Gray.copy(alpha = 0.75f),
    unfocusedLabelColor = Color.Gray.copy(alpha = 0.75f),
    disabledLabelColor = Color.Gray.copy(alpha = 0.75f),
    placeholderColor = Color.Gray.copy(alpha = 0.75f)
)

/**
 * onValueChange defaults to a no-op and readOnly to true. The default text style copies
 * LocalTextStyle at the call site, using gray, 14sp and the app font. Unlike
 * CalvarexTextFieldTextStyle, it sets no right alignment or Rtl direction, and the label is drawn
 * at 12sp.
 */
@Composable
fun DisableCalvarexTextField(
    value: String,
    onValueChange: (String) -> Unit = {},
    label: String,
    modifier: Modifier = Modifier,
    readOnly: Boolean = true,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: @Composable (() -> Unit)? = null,
    textStyle: TextStyle = LocalTextStyle.current.copy(
        color = Color.Gray.copy(alpha = 0.75f),
        fontSize = 14.sp,
        fontFamily = CalvarexFontFamily
    )
) {
    // This is the Material 2 field with enabled fixed to false, so it cannot be edited or focused
    // whatever readOnly or onValueChange say. Its colors come from the gray set above, not from
    // CalvarexColors.
    androidx.compose.material.OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        enabled = false,
        readOnly = readOnly,
        textStyle = textStyle,
        label = {
            Text(
                text = label,
                color = Color.Gray.copy(alpha = 0.75f),
                fontSize = 12.sp,
                fontFamily = CalvarexFontFamily
            )
        },
        trailingIcon = trailingIcon,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        shape = CalvarexTextFieldShape,
        colors = DisableCalvarexTextFieldColors()
    )
}
