/*
 * Lists the states a profile screen can be in, from loading and loaded, through updating and its
 * outcome, to errors and a phone change that may require returning to login.
 */
package ir.calvarex.calvarex_passenger.ViewModel

import ir.calvarex.calvarex_passenger.Model.ProfileResponse

sealed class ProfileUiState {

    object Loading : ProfileUiState()
    data class Success(val profile: ProfileResponse) : ProfileUiState() {

    }
    object Updating : ProfileUiState()
    object Updated : ProfileUiState()
    data class UpdateError(val message: String) : ProfileUiState()

    data class Error(val message: String) : ProfileUiState()
    data class PhoneChanged(val shouldNavigateToLogin: Boolean) : ProfileUiState()



}
