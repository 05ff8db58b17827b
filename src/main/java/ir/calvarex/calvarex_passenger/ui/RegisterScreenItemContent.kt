/*
 * Renders the first registration step as one lazy-list item: four text fields, organization and
 * shift picker buttons, their error lines, and a submit button. Field values arrive as plain
 * strings, and each edit is written straight into the matching mutable field of the view model, so
 * the shown text changes only when the caller recomposes with the new value. Error messages are
 * read from State objects during composition, so an error appearing or clearing redraws the item.
 * Both pickers share one bottom sheet, and each writes a tag into currentList before opening it.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.ViewModel.RegistrationViewModels
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import ir.calvarex.calvarex_passenger.activity.theme.CalvarexNumberTextField
import ir.calvarex.calvarex_passenger.activity.theme.CalvarexPhoneTextField
import ir.calvarex.calvarex_passenger.activity.theme.CalvarexTextField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Lazy list item holding the first registration step: personal fields, organ/shift pickers and submit button.
internal class RegisterScreenItemContent(
    private val firstName: String,
    private val viewModel: RegistrationViewModels,
    private val lastName: String,
    private val nationalCode: String,
    private val phoneNumber: String,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val firstNameError: State<String?>,
    private val lastNameError: State<String?>,
    private val nationalCodeError: State<String?>,
    private val phoneError: State<String?>,
    private val currentList: MutableState<String>,
    private val organName: String,
    private val organNameError: State<String?>,
    private val shiftName: String,
    private val shiftNameError: State<String?>,
    private val isLoading: MutableState<Boolean>
) {
    /**
     * Emits its children straight into the caller's composition without a wrapping layout of its
     * own, so their arrangement comes from the enclosing item. The itemScope parameter matches the
     * receiver that RegisterForm passes in.
     */
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope
    ) {
        // Spacing pattern: 30dp above the first field, 20dp between entries, and 40dp before the
        // submit button.
        Spacer(Modifier.height(30.dp))
        CalvarexTextField(
            value = firstName,
            onValueChange = { viewModel.firstName.value = it },
            label = "نام*"
        )
        // An error line appears only while its state holds a non-null message. Reading .value here
        // subscribes this composition to changes, so setting the error to null in the view model
        // removes the line on the next recomposition.
        if (firstNameError.value != null) Text(
            text = firstNameError.value!!,
            color = Color.Red,
            fontSize = 13.sp,
            modifier = Modifier.padding(start = 16.dp, top = 4.dp)
        )
        Spacer(Modifier.height(20.dp))
        CalvarexTextField(
            value = lastName,
            onValueChange = { viewModel.lastName.value = it },
            label = "نام خانوادگی*"
        )
        if (lastNameError.value != null) Text(
            text = lastNameError.value!!,
            color = Color.Red,
            fontSize = 13.sp,
            modifier = Modifier.padding(start = 16.dp, top = 4.dp)
        )
        Spacer(Modifier.height(20.dp))
        // Input longer than 10 characters is ignored rather than truncated. For example, pasting
        // an 11-digit string leaves viewModel.nationalCode unchanged, so the field keeps showing
        // the previous value passed in.
        CalvarexNumberTextField(
            value = nationalCode,
            onValueChange = { if (it.length <= 10) viewModel.nationalCode.value = it },
            label = "کد ملی*"
        )
        // Same conditional error line as the name fields, here for the national code.
        if (nationalCodeError.value != null) Text(
            text = nationalCodeError.value!!,
            color = Color.Red,
            fontSize = 13.sp,
            modifier = Modifier.padding(start = 16.dp, top = 4.dp)
        )
        Spacer(Modifier.height(20.dp))
        // Same rule with a limit of 11 characters. A 12th typed digit never reaches
        // viewModel.phoneNumber, so the field stays at 11.
        CalvarexPhoneTextField(
            value = phoneNumber,
            onValueChange = { if (it.length <= 11) viewModel.phoneNumber.value = it },
            label = "تلفن همراه*"
        )
        if (phoneError.value != null) Text(
            text = phoneError.value!!,
            color = Color.Red,
            fontSize = 13.sp,
            modifier = Modifier.padding(start = 16.dp, top = 4.dp)
        )
        Spacer(Modifier.height(20.dp))
        // The tag must be set before show() is launched, so that the sheet opens with "ORGAN"
        // already in currentList. show() is a suspend function, which is why it runs inside
        // coroutineScope.launch instead of directly in the click handler.
        OutlinedButton(
            onClick = {
                currentList.value = "ORGAN"
                coroutineScope.launch { sheetState.show() }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            shape = RoundedCornerShape(10.dp),
            border = BorderStroke(1.dp, AppTheme.colors.black)
        ) { organizationPickerLabel(organName) }
        // Shown when the organization has not been chosen or has been rejected, according to
        // organNameError.
        if (organNameError.value != null) Text(
            text = organNameError.value!!,
            color = Color.Red,
            fontSize = 13.sp,
            modifier = Modifier.padding(start = 16.dp, top = 4.dp)
        )
        Spacer(Modifier.height(20.dp))
        // Uses the same shared sheet as the organization picker and differs only in the "SHIFT"
        // tag, so whichever button was clicked last decides the value of currentList.
        OutlinedButton(
            onClick = {
                currentList.value = "SHIFT"
                coroutineScope.launch { sheetState.show() }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            shape = RoundedCornerShape(10.dp),
            border = BorderStroke(1.dp, AppTheme.colors.black)
        ) { shiftLabel(shiftName) }
        // Error line for the shift choice, driven by shiftNameError.
        if (shiftNameError.value != null) Text(
            text = shiftNameError.value!!,
            color = Color.Red,
            fontSize = 13.sp,
            modifier = Modifier.padding(start = 16.dp, top = 4.dp)
        )
        Spacer(Modifier.height(40.dp))
        // Disabled while isLoading is true, which prevents a second submitFirstStep call during a
        // pending one. Validation results come back through the error states read above.
        Button(
            onClick = {
                viewModel.submitFirstStep()
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            enabled = !isLoading.value,
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.primaryOrange)
        ) { submitLabel(isLoading) }
    }
}

/** The form item of RegisterScreenContent's list. */
@Composable
internal fun LazyItemScope.RegisterForm(
    firstName: String,
    viewModel: RegistrationViewModels,
    lastName: String,
    nationalCode: String,
    phoneNumber: String,
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    firstNameError: State<String>,
    lastNameError: State<String>,
    nationalCodeError: State<String>,
    phoneError: State<String>,
    currentList: MutableState<String>,
    organName: String,
    organNameError: State<String>,
    shiftName: String,
    shiftNameError: State<String>,
    isLoading: MutableState<Boolean>
) = RegisterScreenItemContent(
    firstName, viewModel, lastName, nationalCode, phoneNumber, coroutineScope, sheetState, firstNameError,
    lastNameError, nationalCodeError, phoneError, currentList, organName, organNameError, shiftName,
    shiftNameError, isLoading
)(this)

/** The organization picker's text: the chosen name, or the hint to choose one. */
@Composable
internal fun RowScope.organizationPickerLabel(organName: String) {
    // An empty name means nothing is chosen yet, so the hint is shown. Any non-empty name is shown
    // in black in the medium font.
    if (organName.isEmpty()) SelectOrganizationHint()
    else Text(text = organName, color = AppTheme.colors.black, fontFamily = FontFamily(Font(R.font.yekan_bakh_medium)))
}

/** The shift picker's text: the chosen name, or the hint to choose one. */
@Composable
internal fun RowScope.shiftLabel(shiftName: String) {
    // Same empty-string rule as the organization label, but the hint comes from
    // SelectWorkShiftHint.content().
    if (shiftName.isEmpty()) SelectWorkShiftHint.content()
    else Text(text = shiftName, color = AppTheme.colors.black, fontFamily = FontFamily(Font(R.font.yekan_bakh_medium)))
}

/** The submit button's label. */
@Composable
internal fun RowScope.submitLabel(isLoading: MutableState<Boolean>) = RegisterScreenButtonLabel(isLoading)(this)
