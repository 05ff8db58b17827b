package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class GetAllServicesSheetReset(
    private val sheetState: ModalBottomSheetState,
    private val currentStep: MutableIntState,
    private val originStation: MutableIntState,
    private val destinationStation: MutableIntState,
    private val selectedShifts: MutableState<Set<Int>>,
) {
    suspend operator fun invoke() {
        // hide() suspends until the sheet is hidden, so state resets only afterwards; cancellation
        // here skips the reset.
        sheetState.hide()
        resetSteps(currentStep, originStation, destinationStation, selectedShifts)
    }
}
