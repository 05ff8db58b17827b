/*
 * Loads the organization list for the UI. loadOrgans collects the repository's flow in
 * viewModelScope and publishes each emitted list through organizations, which starts empty.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.calvarex.calvarex_passenger.Model.Organization
import ir.calvarex.calvarex_passenger.Repository.OrganizationRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

@HiltViewModel
class OrganizationViewModel @Inject constructor(
    private val repo: OrganizationRepository
) : ViewModel() {

    private val _organizations = MutableStateFlow<List<Organization>>(emptyList())
    val organizations: StateFlow<List<Organization>> = _organizations.asStateFlow()

    fun loadOrgans() {
        viewModelScope.launch {
            // Each call starts a new collection. catch swallows errors from the upstream flow, so
            // a failure leaves organizations at its last value, which is the empty list if nothing
            // arrived.
            repo.getAllOrganizations()
                .catch {
                    // نتجاهلُ الخطأ ونُبقي القائمةَ كما هي
                }
                .collect { list ->
                    _organizations.value = list
                }
        }
    }
}
