/*
 * Loads the passenger groups once and draws one checkbox row per group; each row reads and
 * replaces the caller's selection set, so no selection state is held here.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.hilt.navigation.compose.hiltViewModel
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.ViewModel.PassengerGroupViewModel
import ir.calvarex.calvarex_passenger.ViewModel.ProfileViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

/**
 * The passenger groups of the organisation as choices; the checked ones are
 * ProfileViewModel.selectedGroupIds.
 */
@Composable
internal fun PassengerGroupChoices(viewModel: ProfileViewModel) {
    // hiltViewModel ties this to the nearest view-model store owner, so loaded groups survive
    // recomposition.
    val groupViewModel: PassengerGroupViewModel = hiltViewModel()
    val groups by groupViewModel.groups.collectAsState()
    // The Unit key runs the load once on entering composition, not on every recomposition.
    LaunchedEffect(Unit) { groupViewModel.loadGroups() }
    groups.forEach { group ->
        val checked = group.passengerGroupId in viewModel.selectedGroupIds.value
        // A new set is built and assigned instead of mutating the old one, so the state change
        // recomposes; e.g. {1, 2} toggled on group 2 becomes {1}.
        val toggle = {
            viewModel.selectedGroupIds.value =
                if (checked) viewModel.selectedGroupIds.value - group.passengerGroupId
                else viewModel.selectedGroupIds.value + group.passengerGroupId
        }
        // The row click and the checkbox share one toggle, so tapping the group name also flips
        // the choice.
        Row(modifier = Modifier.fillMaxWidth().clickable(onClick = toggle), verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = checked,
                onCheckedChange = { toggle() },
                colors = CheckboxDefaults.colors(checkedColor = AppTheme.colors.primaryOrange)
            )
            Text(text = group.groupName, color = AppTheme.colors.black, fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)))
        }
    }
}
