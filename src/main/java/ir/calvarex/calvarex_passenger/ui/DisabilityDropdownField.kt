/*
 * Renders the disability selector inside an exposed dropdown box: a read-only outlined field shows
 * the current label, and an attached menu lists the options. Three pieces of state are shared with
 * the caller and with DisabilityOptionsMenu. disabilityLabel holds the shown text,
 * disabilityExpanded controls whether the menu is open, and the view model's disabilityStatus
 * receives the chosen value. Since the field cannot be typed into, the label changes only when a
 * menu item is picked.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.LocalTextStyle
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.ViewModel.ProfileViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
fun ExposedDropdownMenuBoxScope.DisabilityDropdownField(
    disabilityOptions: List<Pair<String, Int>>,
    disabilityLabel: MutableState<String>,
    viewModel: ProfileViewModel,
    disabilityExpanded: MutableState<Boolean>
) {
    OutlinedTextField(
        value = disabilityLabel.value,
        // Read-only field: typed input is ignored
        onValueChange = remember<(String) -> Unit> { {} },
        modifier = Modifier.fillMaxWidth(),
        readOnly = true,
        textStyle = LocalTextStyle.current.copy(
            color = AppTheme.colors.black,
            fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
        ),
        label = { DisabilityLabel() },
        trailingIcon = { DisabilityTrailingIcon(disabilityExpanded) },
        shape = RoundedCornerShape(10.dp),
        colors = ExposedDropdownMenuDefaults.textFieldColors(
            focusedContainerColor = Color.White,
            unfocusedContainerColor = Color.White,
            unfocusedIndicatorColor = AppTheme.colors.black
        )
    )
    // ExposedDropdownMenu comes from the box scope, which is why this function must be an
    // extension on ExposedDropdownMenuBoxScope. Dismissing it only closes the menu, leaving the
    // label and stored status unchanged.
    ExposedDropdownMenu(
        expanded = disabilityExpanded.value,
        onDismissRequest = remember<Function0<Unit>> {
            { disabilityExpanded.value = false }
        }
    ) {
        // Each item sets the label, the view model value and the expanded flag itself, so this
        // function needs no selection callback.
        DisabilityOptionsMenu(disabilityOptions, disabilityLabel, viewModel, disabilityExpanded)
    }
}
