/*
 * Renders a register-screen button's label, choosing between two fixed strings by a shared loading
 * flag; since the flag is a MutableState read during composition, changing it elsewhere recomposes
 * the label.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

class RegisterScreenButtonLabel(private val isLoading: MutableState<Boolean>) {

    // "Please wait" while loading, otherwise "Next step"
    @Composable
    operator fun invoke(scope: RowScope) {
        // Color, size and bold font stay the same in both states, so only the text changes.
        Text(
            text = if (isLoading.value) "\u0644\u0637\u0641\u0627 \u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u06cc\u062f" else "\u0645\u0631\u062d\u0644\u0647 \u0628\u0639\u062f",
            color = AppTheme.colors.white,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
        )
    }
}
