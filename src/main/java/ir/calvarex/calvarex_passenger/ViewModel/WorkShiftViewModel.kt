/*
 * Exposes the work shift list to the UI as a read-only StateFlow that starts empty. loadShifts
 * collects the repository flow in viewModelScope and replaces the whole list on each emission. An
 * error ends that collection but keeps the last list. Each call launches another collector.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ir.calvarex.calvarex_passenger.Model.WorkShift
import ir.calvarex.calvarex_passenger.Repository.WorkShiftRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

@HiltViewModel
class WorkShiftViewModel @Inject constructor(
  private val repo: WorkShiftRepository
) : ViewModel() {
  
  internal val _shifts = MutableStateFlow<List<WorkShift>>(emptyList())
  val shifts: StateFlow<List<WorkShift>> = _shifts.asStateFlow()
  
  fun loadShifts() {
    viewModelScope.launch {
      repo.getAllWorkShifts()
        .catch { /* errors are ignored; the current list is kept */ }
        .collect { list -> _shifts.value = list }
    }
  }
}
