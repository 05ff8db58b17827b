/*
 * Builds the contents of a gender drop-down: a read-only outlined field that shows the chosen
 * label, and a menu that lists the options. The caller owns the label and expanded MutableState
 * objects, and this code reaches them through property delegates, so each side sees the other's
 * changes. Picking an option updates the shown label, stores that option's Boolean in the view
 * model's genderStatus, and then closes the menu.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.ViewModel.ProfileViewModel

/**
 * This is an extension on ExposedDropdownMenuBoxScope because ExposedDropdownMenu is only
 * available inside that scope, so it must be called from an ExposedDropdownMenuBox content block.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.GenderDropdownBoxContent(
    genderLabelDelegate: MutableState<String>,
    genderExpandedDelegate: MutableState<Boolean>,
    genderOptions: List<Pair<String, Boolean>>,
    viewModel: ProfileViewModel,
    // Label slot shown inside the outlined field
    label: @Composable () -> Unit
) {
    var genderLabel by genderLabelDelegate
    var genderExpanded by genderExpandedDelegate
    // The field is disabled and read-only, so typing never changes it and onValueChange is empty.
    // Every color entry is the same translucent gray, so the disabled styling looks the same as
    // the other states.
    OutlinedTextField(
        value = genderLabel,
        onValueChange = { },
        enabled = false,
        readOnly = true,
        label = label,
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = genderExpanded) },
        colors = TextFieldDefaults.outlinedTextFieldColors(
            disabledTextColor = Color.Gray.copy(alpha = .75f),
            backgroundColor = Color(0xFFF5F5F5),
            focusedBorderColor = Color.Gray.copy(alpha = .75f),
            unfocusedBorderColor = Color.Gray.copy(alpha = .75f),
            disabledBorderColor = Color.Gray.copy(alpha = .75f),
            focusedLabelColor = Color.Gray.copy(alpha = .75f),
            unfocusedLabelColor = Color.Gray.copy(alpha = .75f),
            disabledLabelColor = Color.Gray.copy(alpha = .75f)
        ),
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                enabled = false,
                onClick = { genderExpanded = true }
            ),
        shape = RoundedCornerShape(10.dp),
        textStyle = LocalTextStyle.current.copy(
            color = Color.Gray.copy(alpha = .75f),
            fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
        )
    )
    ExposedDropdownMenu(
        expanded = genderExpanded,
        onDismissRequest = { genderExpanded = false }
    ) {
        // Each pair's first value is the text that is shown and written to the field, and its
        // second is the Boolean saved to the view model. An empty list leaves the menu with no
        // items.
        for (item in genderOptions) {
            DropdownMenuItem(
                text = {
                    Text(
                        item.first,
                        color = Color.Gray.copy(alpha = .75f),
                        fontFamily = FontFamily(Font(R.font.yekan_bakh_medium))
                    )
                },
                onClick = {
                    genderLabel = item.first
                    viewModel.genderStatus.value = item.second
                    genderExpanded = false
                },
            )
        }
    }
}
