/*
 * Emits one menu item per label-value pair. Clicking an item shows its label, stores its integer
 * value in the view model's disabilityStatus and closes the menu. An empty option list gives an
 * empty menu, and duplicate labels still produce separate items.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ir.calvarex.calvarex_passenger.ViewModel.ProfileViewModel

@Composable
fun ColumnScope.DisabilityOptionsMenu(
    disabilityOptions: List<Pair<String, Int>>,
    disabilityLabel: MutableState<String>,
    viewModel: ProfileViewModel,
    disabilityExpanded: MutableState<Boolean>
) {
    for ((label, value) in disabilityOptions) {
        DropdownMenuItem(
            text = { Text(label) },
            onClick = {
                disabilityLabel.value = label
                viewModel.disabilityStatus.value = value
                disabilityExpanded.value = false
            }
        )
    }
}
