/*
 * Click handler that launches a coroutine in the given scope, stores the entry named label as the
 * chosen organization or work shift in the view model, then hides the bottom sheet. Exactly
 * "ORGAN" in currentList selects organizations; any other value selects shifts.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import ir.calvarex.calvarex_passenger.Model.Organization
import ir.calvarex.calvarex_passenger.Model.WorkShift
import ir.calvarex.calvarex_passenger.ViewModel.RegistrationViewModels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ListItemSelectAction(
    val coroutineScope: CoroutineScope,
    val sheetState: ModalBottomSheetState,
    val currentList: MutableState<String>,
    val organs: State<List<Organization>>,
    val label: String,
    val viewModel: RegistrationViewModels,
    val shifts: State<List<WorkShift>>
) : Function0<Unit> {
    override fun invoke() {
        coroutineScope.launch {
            // The selected item is looked up by its name in the list currently shown
            if (currentList.value == "ORGAN") {
                // find takes the first name match, so duplicate names resolve to the earliest
                // entry; with no match nothing is stored, but the sheet still hides.
                val selectedOrg = organs.value.find { it.name == label }
                selectedOrg?.let {
                    viewModel.organId.value = it.id
                    viewModel.organName.value = it.name
                }
            } else {
                // shift
                val selectedShift = shifts.value.find { it.name == label }
                selectedShift?.let {
                    viewModel.shiftId.value = it.id
                    viewModel.shiftName.value = it.name
                }
            }
            // hide suspends, which is why the work runs inside launch.
            sheetState.hide()
        }
    }
}
