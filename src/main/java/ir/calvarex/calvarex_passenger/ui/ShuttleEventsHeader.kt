/*
 * Draws the trip-events header: a bold title and, below it, an orange one-line summary of the
 * active search filters. TopBarTitle wraps the incoming UI state with rememberUpdatedState and
 * passes it to the header class. The header's invoke reads the state's latest value each time it
 * accesses a field. The summary is built from the start date, the end date and the event type
 * title, with the dates converted through isoToJalali.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.ViewModel.ShuttleTripEventsUiState
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

import java.text.SimpleDateFormat

private class ShuttleEventsHeader(
    private val dateFormatter: SimpleDateFormat,
    private val uiState: State<ShuttleTripEventsUiState>
) {
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "رویدادهای سفر",
                color = AppTheme.colors.black,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
            )

            // A separator is added before a part only if text already exists. With only toDate and
            // a type title set, the result is the to-date part, one separator, then the type part,
            // with no leading bar.
            val searchInfo = buildString {
                if (uiState.value.fromDate != null) {
                    append("از: ")
                    // If isoToJalali returns null, the raw fromDate string is shown unchanged, so
                    // the user never sees an empty value.
                    append(isoToJalali(uiState.value.fromDate, dateFormatter) ?: uiState.value.fromDate)
                }

                if (uiState.value.toDate != null) {
                    if (isNotEmpty()) append(" | ")
                    append("تا: ")
                    append(isoToJalali(uiState.value.toDate, dateFormatter) ?: uiState.value.toDate)
                }

                // The type title is tested here, while the top bar actions test eventTypeId. The
                // two can disagree if only one of them is set.
                if (uiState.value.eventTypeTitle != null) {
                    if (isNotEmpty()) append(" | ")
                    append("نوع: ${uiState.value.eventTypeTitle}")
                }
            }

            // When no filter field is set, the builder stays empty and the second line is left out
            // of the column entirely.
            if (searchInfo.isNotEmpty()) {
                Text(
                    text = searchInfo,
                    color = AppTheme.colors.primaryOrange,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                )
            }
        }
    }
}

@Composable
internal fun TopBarTitle(dateFormatter: SimpleDateFormat, uiState: ShuttleTripEventsUiState) =
    ShuttleEventsHeader(dateFormatter, rememberUpdatedState(uiState))()
