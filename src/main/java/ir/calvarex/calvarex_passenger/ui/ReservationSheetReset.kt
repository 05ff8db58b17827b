/*
 * Closes a modal bottom sheet and puts the reservation wizard back to its first step with nothing
 * selected. The callable class keeps the sheet state and the four shared state holders. Invoking
 * it first suspends until the sheet is hidden, then clears the holders. The three entry functions
 * each build one instance and invoke it at once, so those three actions behave the same.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class ReservationSheetReset(
    private val sheetState: ModalBottomSheetState,
    private val currentStep: MutableIntState,
    private val originStation: MutableIntState,
    private val destinationStation: MutableIntState,
    private val selectedShifts: MutableState<Set<Int>>,
) {
    /**
     * The sheet is hidden before the reset, so it still shows the current step while it closes.
     * resetSteps runs only after hide returns, so a cancelled or failed hide leaves the selections
     * as they were.
     */
    suspend operator fun invoke() {
        sheetState.hide()
        resetSteps(currentStep, originStation, destinationStation, selectedShifts)
    }
}

// Back from the first step, the header's confirm and the last step's Next all close the sheet and
// start it over; no endpoint takes the reservation itself.
internal suspend fun onFirstStepBack(sheetState: ModalBottomSheetState, currentStep: MutableIntState, originStation: MutableIntState, destinationStation: MutableIntState, selectedShifts: MutableState<Set<Int>>) =
    ReservationSheetReset(sheetState, currentStep, originStation, destinationStation, selectedShifts)()

internal suspend fun onReservationConfirm(sheetState: ModalBottomSheetState, currentStep: MutableIntState, originStation: MutableIntState, destinationStation: MutableIntState, selectedShifts: MutableState<Set<Int>>) =
    ReservationSheetReset(sheetState, currentStep, originStation, destinationStation, selectedShifts)()

internal suspend fun onLastStepNext(sheetState: ModalBottomSheetState, currentStep: MutableIntState, originStation: MutableIntState, destinationStation: MutableIntState, selectedShifts: MutableState<Set<Int>>) =
    ReservationSheetReset(sheetState, currentStep, originStation, destinationStation, selectedShifts)()

/**
 * Step 0 is the origin picker, and -1 means no station is chosen for either index. The shifts
 * become an empty set. Service type, mode, days and dates are not touched here.
 */
internal fun resetSteps(currentStep: MutableIntState, originStation: MutableIntState, destinationStation: MutableIntState, selectedShifts: MutableState<Set<Int>>) {
    currentStep.intValue = 0
    originStation.intValue = -1
    destinationStation.intValue = -1
    selectedShifts.value = emptySet()
}
