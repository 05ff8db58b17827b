/*
 * Handles each sign-up result emitted by a flow. On success, redirectToMainPanel true or
 * accountState "1" navigates to the OTP login screen for the view model's phone number, popping
 * the back stack through ConfirmForOtpLogin inclusive; states "-1" and "0" show an info toast; any
 * other or missing state calls onNext. On failure it shows a toast.
 */
package ir.calvarex.calvarex_passenger.ui

import android.content.Context
import androidx.navigation.NavHostController
import ir.calvarex.calvarex_passenger.Model.SignUpResponse
import ir.calvarex.calvarex_passenger.Utils.CustomToast
import ir.calvarex.calvarex_passenger.ViewModel.RegistrationViewModels
import kotlinx.coroutines.flow.FlowCollector

internal class SignUpResultCollector(viewModel: RegistrationViewModels, navController: NavHostController, private val context: Context, private val onNext: () -> Unit) :
    FlowCollector<Result<SignUpResponse>> {
    private val viewModel = viewModel
    private val navController = navController

    override suspend fun emit(value: Result<SignUpResponse>) {
        if (value.isSuccess) {
            val resp = value.getOrThrow()
            val phone = viewModel.phoneNumber.value
            // Comparing with true treats a null flag as false, so it falls through to the
            // accountState check.
            if (resp.redirectToMainPanel == true) {
                navController.navigate(
                    Screen.LoginOTP.createRoute(
                        phone
                    )
                ) { popUpTo(Screen.ConfirmForOtpLogin.route) { inclusive = true } }
            } else {
                when (resp.accountState ?: "") {
                    "-1" -> CustomToast.showInfo(
                        context,
                        "شما قبلا ثبت نام کرده اید. حساب کاربری شما هنوز تایید نشده"
                    )
                    "0" -> CustomToast.showInfo(
                        context,
                        "شما قبلا ثبت نام کرده اید. حساب کاربری شما هنوز تایید نشده"
                    )
                    "1" -> navController.navigate(
                        Screen.LoginOTP.createRoute(
                            phone
                        )
                    ) { popUpTo(Screen.ConfirmForOtpLogin.route) { inclusive = true } }
                    else -> {
                        onNext()
                    }
                }
            }
        }
        // Shows the exception's localized message, or a fixed fallback text when that is null; for
        // a successful result exceptionOrNull is null and this does nothing.
        value.exceptionOrNull()?.let { CustomToast.showInfo(context, it.localizedMessage ?: "خطا در ثبت‌نام") }
    }
}
