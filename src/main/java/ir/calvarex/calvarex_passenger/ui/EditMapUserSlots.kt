/*
 * Supplies composable lambdas to slot into an edit-map screen for choosing a place of residence.
 * Four of them only forward to another object's invoke. The others draw Text or an Icon directly,
 * in AppTheme black.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

object EditMapUserSlots {

    /**
     * Forwards its RowScope receiver unchanged to EditMapUserSaveLabel.invoke.
     */
    internal val saveLabel: @Composable RowScope.() -> Unit = {
        EditMapUserSaveLabel.invoke(this)
    }

    /**
     * Takes no receiver, unlike saveLabel, so it can be placed in any composable slot.
     */
    internal val centrePin: @Composable () -> Unit = {
        EditMapUserCentrePin.invoke()
    }

    internal val hintIcon: @Composable () -> Unit = {
        EditMapUserHintIcon.invoke()
    }

    internal val savingIndicator: @Composable () -> Unit = {
        EditMapUserSavingIndicator.invoke()
    }

    /**
     * The FontFamily is built inside the lambda body, so it is created again on every
     * recomposition rather than remembered.
     */
    internal val title: @Composable () -> Unit = {

        val yekanBakh = FontFamily(Font(R.font.yekan_bakh_bold))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = "ویرایش محل سکونت",
            fontSize = 18.sp,
            fontFamily = yekanBakh,
            color = AppTheme.colors.black,
        )
    }

    /**
     * The contentDescription is the Persian word for back, and accessibility services read it out.
     */
    internal val backIcon: @Composable () -> Unit = {

        Icon(
            imageVector = Icons.Default.ArrowForward,
            contentDescription = "بازگشت",
            tint = AppTheme.colors.black,
        )
    }

    /**
     * Regular weight at 14sp with centred text, set against the bold 18sp title. The padding adds
     * 8dp on each side and 4dp above and below.
     */
    internal val hint: @Composable () -> Unit = {

        val yekanBakh = FontFamily(Font(R.font.yekan_bakh_regular))

        Text(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            fontSize = 14.sp,
            text = "نقشه را جابجا کنید تا محل جدید انتخاب شود",
            textAlign = TextAlign.Center,
            fontFamily = yekanBakh,
            color = AppTheme.colors.black,
        )
    }
}
