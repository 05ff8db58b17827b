/*
 * Shows the reservation wizard's body for whichever step is current, inside a lazy list item. The
 * class keeps the view model, the navigation controller and the state holders it shares with the
 * sheet. Content reads currentStep and shows the origin picker, the destination picker or the
 * shift-and-service form. Each callback writes back into its matching holder, and the next
 * recomposition shows the new choice. A step value other than 0, 1 or 2 shows nothing.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import ir.calvarex.calvarex_passenger.Model.WorkShiftState
import ir.calvarex.calvarex_passenger.ViewModel.ReserveStationViewModel

internal class ReservationStepContent(
    private val viewModel: ReserveStationViewModel,
    private val originStation: MutableIntState,
    private val navController: NavController,
    private val destinationStation: MutableIntState,
    private val selectedShifts: MutableState<Set<Int>>,
    private val serviceType: MutableState<String>,
    private val reservationMode: MutableState<ReservationMode>,
    private val reservationDays: MutableState<Set<Int>>,
    private val specificDates: MutableState<List<String>>,
    private val currentStep: MutableIntState,
    private val workShiftStates: State<List<WorkShiftState>>,
) {
    /**
     * This is an extension on LazyItemScope, so it can only be called from inside a lazy list
     * item's content.
     */
    @Composable
    fun LazyItemScope.Content() {
        when (currentStep.intValue) {
            0 -> OriginStationSelection(
                viewModel = viewModel,
                selectedStationIndex = originStation.intValue,
                onStationSelected = { originStation.intValue = it },
                navController = navController,
            )

            // The destination picker gets the origin index as well as its own current selection.
            1 -> DestinationStationSelection(
                viewModel = viewModel,
                originStationIndex = originStation.intValue,
                selectedStationIndex = destinationStation.intValue,
                onStationSelected = { destinationStation.intValue = it },
                navController = navController,
            )

            2 -> ShiftAndServiceSelection(
                viewModel = viewModel,
                shiftStates = workShiftStates.value,
                selectedShifts = selectedShifts.value,
                onShiftToggled = { shiftId ->
                    selectedShifts.value =
                        if (selectedShifts.value.contains(shiftId)) {
                            selectedShifts.value - shiftId
                        } else {
                            selectedShifts.value + shiftId
                        }
                },
                serviceType = serviceType.value,
                onServiceTypeChanged = { serviceType.value = it },
                reservationMode = reservationMode.value,
                onReservationModeChanged = { reservationMode.value = it },
                reservationDays = reservationDays.value,
                onReservationDayToggled = { day ->
                    reservationDays.value =
                        if (reservationDays.value.contains(day)) {
                            reservationDays.value - day
                        } else {
                            reservationDays.value + day
                        }
                },
                shuttleServiceId = viewModel.selectedService.value?.shuttleServiceId ?: 0,
                // Route station of the chosen origin, or 0 when the index is out of range
                routeStationId = viewModel.serviceStations.value
                    ?.getOrNull(originStation.intValue)
                    ?.routeStationId ?: 0,
                specificDates = specificDates.value,
                onSpecificDatesChanged = { specificDates.value = it },
                onSpecificDateRemoved = { index ->
                    specificDates.value =
                        specificDates.value.toMutableList().apply { removeAt(index) }
                },
            )
        }
    }
}
