/*
 * Holds the passenger groups fetched from the profile repository as a state flow that starts as an
 * empty list.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.calvarex.calvarex_passenger.Model.PassengerGroup
import ir.calvarex.calvarex_passenger.Repository.ProfileRepository
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PassengerGroupViewModel @Inject constructor(
    private val repository: ProfileRepository
) : ViewModel() {

    private val _groups = MutableStateFlow<List<PassengerGroup>>(emptyList())
    val groups: StateFlow<List<PassengerGroup>> = _groups

    /**
     * Nothing loads until this is called, and runCatching swallows any failure, so groups keeps
     * its previous value and no error is exposed.
     */
    fun loadGroups() = viewModelScope.launch {
        runCatching { repository.fetchGroups() }
            .onSuccess { _groups.value = it }
    }
}
