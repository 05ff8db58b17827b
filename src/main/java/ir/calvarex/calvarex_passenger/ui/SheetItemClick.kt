/*
 * Handles a tap on a bottom-sheet entry whose text is label. In a coroutine it checks which list
 * the sheet currently shows. It then finds the organization or work shift with a matching name,
 * stores its id in the view model and its name in the on-screen state, and hides the sheet. The
 * private helpers at the end only read or write Compose state values.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import ir.calvarex.calvarex_passenger.Model.Organization
import ir.calvarex.calvarex_passenger.Model.WorkShift
import ir.calvarex.calvarex_passenger.ViewModel.ProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SheetItemClick(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val currentListState: MutableState<String>,
    private val organsState: State<List<Organization>>,
    private val label: String,
    private val viewModel: ProfileViewModel,
    private val organizationNameState: MutableState<String>,
    private val shiftsState: State<List<WorkShift>>,
    private val workShiftNameState: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        // A coroutine is needed because hide is a suspending call that animates the sheet closed.
        scope.launch {
            // Any value other than ORGAN or SHIFT does nothing and leaves the sheet open.
            when (readCurrentList(currentListState)) {
                "ORGAN" -> {
                    // Matching is by name, so if names repeat, the first one in list order wins.
                    // With no match, the id and name stay unchanged, but the sheet is still
                    // hidden.
                    val org = readOrganizations(organsState).find { it.name == label }
                    if (org != null) {
                        viewModel.organizationId.value = org.id
                        writeOrganizationName(organizationNameState, org.name)
                    }
                    sheetState.hide()
                }
                "SHIFT" -> {
                    val shift = readShifts(shiftsState).find { it.name == label }
                    if (shift != null) {
                        viewModel.workShiftId.value = shift.id
                        writeWorkShiftName(workShiftNameState, shift.name)
                    }
                    sheetState.hide()
                }
                else -> Unit
            }
        }
    }
}

private fun readCurrentList(state: MutableState<String>): String = state.value

private fun readOrganizations(state: State<List<Organization>>): List<Organization> = state.value

private fun readShifts(state: State<List<WorkShift>>): List<WorkShift> = state.value

private fun writeOrganizationName(state: MutableState<String>, name: String) { state.value = name }

private fun writeWorkShiftName(state: MutableState<String>, name: String) { state.value = name }
