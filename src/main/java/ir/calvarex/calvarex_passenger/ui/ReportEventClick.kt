package ir.calvarex.calvarex_passenger.ui

import androidx.compose.runtime.MutableState
import ir.calvarex.calvarex_passenger.Repository.PassengerEventType

/**
 * Click handler of one event-type row: picks the type, starts an empty description and opens the
 * description dialog.
 */
internal class ReportEventClick(
    private val type: PassengerEventType,
    private val selectedEvent: MutableState<PassengerEventType?>,
    private val descriptionInput: MutableState<String>,
    private val showDescDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedEvent.value = type
        descriptionInput.value = ""
        showDescDialog.value = true
    }
}
