/*
 * Supplies the bold white "Save location" label for the edit-map save Button while no save is
 * running. invoke takes the Button's RowScope and runs the private lambda with it as receiver.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object EditMapUserSaveLabel {
    /**
     * Label of the save button, in the wording of the registration map's button.
     */
    private val content: @Composable RowScope.() -> Unit = {
        Text(
            text = "ثبت موقعیت",
            color = AppTheme.colors.white,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
        )
    }

    @Composable
    fun invoke(scope: RowScope) {
        // The scope is passed only to fit the receiver type. The Text never reads it.
        content(scope)
    }
}
