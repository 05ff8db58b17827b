/*
 * Reacts to each Boolean a flow emits after a 100 ms pause. True means the phone number changed:
 * stored tokens are cleared, an info toast is shown and the login/register screen opens. False
 * shows a success toast and opens the home screen, removing the profile screen from the back
 * stack.
 */
package ir.calvarex.calvarex_passenger.ui

import android.content.Context
import androidx.navigation.NavHostController
import ir.calvarex.calvarex_passenger.Utils.CustomToast
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class PhoneChangeCollector(
    private val prefManager: PreferenceManager,
    private val context: Context,
    private val navController: NavHostController,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        delay(100)
        if (value) {
            prefManager.clearTokens()
            CustomToast.showInfo(context, "شماره موبایل تغییر کرد. لطفاً مجدداً وارد شوید")
            navController.navigate(Screen.ChooseLogin_Register.route) {
                // With inclusive set, the start destination is popped as well, so pressing back
                // cannot return to screens from the session whose tokens were just cleared.
                popUpTo(navController.graph.startDestinationId) { inclusive = true }
            }
        } else {
            CustomToast.showInfo(context, "پروفایل با موفقیت بروزرسانی شد")
            navController.navigate(Screen.HomeScreen.route) {
                popUpTo(Screen.UserProfile.route) { inclusive = true }
            }
        }
    }
}
