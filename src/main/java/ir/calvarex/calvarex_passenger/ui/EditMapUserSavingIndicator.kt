package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

internal object EditMapUserSavingIndicator {
    /**
     * Shown in place of the save label while the location is being saved.
     */
    private val content: @Composable () -> Unit = {
        CircularProgressIndicator(modifier = Modifier.size(24.dp), color = AppTheme.colors.white)
    }

    @Composable
    fun invoke() {
        content()
    }
}
