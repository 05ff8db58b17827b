/*
 * Builds the reservation bottom sheet's content: a header with back and confirm actions, a step
 * indicator, the current step's content and a bottom action button. All selection state is held in
 * the state objects passed in, so the caller owns it; this class only reads and changes it, and
 * each change to currentStep recomposes the column. Sheet-level actions take the
 * ModalBottomSheetState and the selections, and are launched on the given coroutine scope rather
 * than run inline in the click handlers.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import ir.calvarex.calvarex_passenger.Model.WorkShiftState
import ir.calvarex.calvarex_passenger.ViewModel.ReserveStationViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReservationSheetContent(
    private val currentStep: MutableIntState,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val selectedOptionOriginStation: MutableIntState,
    private val selectedOptionDestinationStation: MutableIntState,
    private val selectedOptionShifts: MutableState<Set<Int>>,
    private val stepTitles: List<String>,
    private val viewModel: ReserveStationViewModel,
    private val navController: NavController?,
    private val workShiftStates: State<List<WorkShiftState>>,
    private val selectedServiceType: MutableState<String>,
    private val reservationMode: MutableState<ReservationMode>,
    private val selectedReservationDays: MutableState<Set<Int>>,
    private val selectedSpecificDates: MutableState<List<String>>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SelectionHeader(
                currentStep = currentStep.value,
                onBack = {
                    if (currentStep.value > 0) {
                        // Back only steps down while above step 0, so step 2 goes to 1 and then to
                        // 0; pressing back at step 0 hands the sheet and selections to
                        // onFirstStepBack instead.
                        currentStep.value--
                    } else {
                        coroutineScope.launch {
                            onFirstStepBack(
                                sheetState,
                                currentStep,
                                selectedOptionOriginStation,
                                selectedOptionDestinationStation,
                                selectedOptionShifts
                            )
                        }
                    }
                },
                onConfirm = {
                    coroutineScope.launch {
                        onReservationConfirm(
                            sheetState,
                            currentStep,
                            selectedOptionOriginStation,
                            selectedOptionDestinationStation,
                            selectedOptionShifts
                        )
                    }
                },
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The total shown here comes from the number of stepTitles, while the action button
            // below treats step 2 as the last step.
            StepIndicator(
                currentStep = currentStep.value,
                totalSteps = stepTitles.size,
                stepTitles = stepTitles,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            )

            // weight(1f) gives the list the height left over between the indicator and the button,
            // which keeps the action button at the bottom of the sheet.
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(vertical = 8.dp)
            ) {
                item {
                    // The state holders themselves are passed, not their values, so the step
                    // screens write selections straight into the caller's state.
                    StepContentItem(
                        viewModel = viewModel,
                        selectedOptionOriginStation = selectedOptionOriginStation,
                        navController = navController,
                        selectedOptionDestinationStation = selectedOptionDestinationStation,
                        selectedOptionShifts = selectedOptionShifts,
                        selectedServiceType = selectedServiceType,
                        reservationMode = reservationMode,
                        selectedReservationDays = selectedReservationDays,
                        selectedSpecificDates = selectedSpecificDates,
                        currentStep = currentStep,
                        workShiftStates = workShiftStates
                    )
                }
            }

            ActionButton(
                currentStep = currentStep.value,
                // The last step needs at least one shift, and in daily mode also a chosen day or date
                isEnabled = when (currentStep.value) {
                    // A value of -1 means no station is chosen, so steps 0 and 1 stay disabled
                    // until a station is picked.
                    0 -> selectedOptionOriginStation.value != -1
                    1 -> selectedOptionDestinationStation.value != -1
                    // For example, shifts {3} in DAILY mode with no days and no dates gives false;
                    // the same shifts in any other mode give true.
                    2 -> selectedOptionShifts.value.isNotEmpty() && (reservationMode.value != ReservationMode.DAILY || selectedReservationDays.value.isNotEmpty() || selectedSpecificDates.value.isNotEmpty())
                    else -> true
                },
                onClick = {
                    if (currentStep.value < 2) currentStep.value++
                    else {
                        // At step 2 the button hands off to onLastStepNext instead of
                        // incrementing, so this button never moves currentStep past 2.
                        coroutineScope.launch {
                            onLastStepNext(
                                sheetState,
                                currentStep,
                                selectedOptionOriginStation,
                                selectedOptionDestinationStation,
                                selectedOptionShifts
                            )
                        }
                    }
                }
            )
        }
    }
}
