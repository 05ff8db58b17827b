/*
 * Renders the label inside the map picker's confirm button. While the view model's UiState is
 * Loading it shows a small white spinner beside a "saving" label; otherwise it shows a plain
 * confirm-home-location label. Because uiState.value is read during composition, any change to
 * that State recomposes this content.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.ViewModel.MapPickerViewModel

internal class MapPickerScreenButtonContent(
    private val uiState: State<MapPickerViewModel.UiState>,
) {
    @Composable
    operator fun invoke(
        buttonScope: RowScope,
    ) {
        // Only the Loading subtype shows the spinner, and every other UiState falls through to the
        // static confirm label.
        if (uiState.value is MapPickerViewModel.UiState.Loading) {
            // Padding comes after size here, so the 8dp end gap is taken out of the 24dp box
            // rather than added to it, which leaves the indicator about 16dp wide and 24dp tall.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(24.dp)
                    .padding(end = 8.dp),
                color = Color.White,
                strokeWidth = 2.dp,
            )
            Text(
                text = "در حال ذخیره…",
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
            )
        } else {
            Text(
                text = "تأیید موقعیت منزل",
                color = Color.White,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
            )
        }
    }
}
