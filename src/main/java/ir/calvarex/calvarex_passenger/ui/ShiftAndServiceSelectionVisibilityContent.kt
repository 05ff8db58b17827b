/*
 * Draws the date-selection area: an add-date card, then either a horizontally scrolling row of
 * chips for the chosen dates or a hint when the list is empty. It never opens a picker itself.
 * Instead it writes the shared editingIndex and showDatePickerState, where null means add a new
 * date and a number means edit the date at that position. Removal is passed to onRemoveDate with
 * the chip's position. Content is an extension on AnimatedVisibilityScope, so it can only be
 * called inside that scope.
 */
package ir.calvarex.calvarex_passenger.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

/**
 * The indices written to editingIndex and passed to onRemoveDate are positions in
 * selectedSpecificDates. They only point at the right entry while the caller's list keeps the same
 * order.
 */
class ShiftAndServiceSelectionVisibilityContent(
    private val selectedSpecificDates: List<String>,
    private val showDatePickerState: MutableState<Boolean>,
    private val editingIndex: MutableState<Int?>,
    private val onRemoveDate: (Int) -> Unit,
    private val context: Context
) {

    @Composable
    fun AnimatedVisibilityScope.Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // دکمه افزودن تاریخ جدید
            Card(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .clickable {
                        // editingIndex is cleared before the picker flag is raised. This stops an
                        // index left over from an earlier chip tap from turning this add into an
                        // edit.
                        editingIndex.value = null
                        showDatePickerState.value = true
                    },
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = AppTheme.colors.primaryOrange.copy(alpha = 0.1f)
                ),
                border = BorderStroke(
                    2.dp,
                    AppTheme.colors.primaryOrange.copy(alpha = 0.3f)
                )
            ) {
                AddDateButton().DefaultButton().Build()
            }

            // Gives 12 dp between the add card and whatever follows, whether that is the chip row
            // or the hint.
            Spacer(modifier = Modifier.height(12.dp))

            // An empty list takes the else branch and shows the hint. With two dates, two chips
            // are drawn, with indices 0 and 1.
            if (selectedSpecificDates.isNotEmpty()) {
                // The row scrolls sideways, so any number of chips stays on one line. The
                // remembered scroll state keeps the position across recompositions.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each chip's index comes from forEachIndexed, so it matches the date's
                    // position in the list at this composition.
                    selectedSpecificDates.forEachIndexed { index, date ->
                        Surface(
                            modifier = Modifier
                                .padding(vertical = 6.dp)
                                .clickable {
                                    // Tapping a chip records its position before opening the
                                    // picker, so the picked date is treated as a replacement.
                                    // Tapping the second chip sets editingIndex to 1.
                                    editingIndex.value = index
                                    showDatePickerState.value = true
                                },
                            shape = RoundedCornerShape(20.dp),
                            color = AppTheme.colors.white,
                            tonalElevation = 2.dp,
                            shadowElevation = 0.dp,
                            border = BorderStroke(1.dp, AppTheme.colors.primaryOrange)
                        ) {
                            // The chip body gets the shared onRemoveDate together with its own
                            // index, rather than a lambda already bound to that index.
                            DateChipContent(
                                date = date,
                                onRemoveDate = onRemoveDate,
                                index = index,
                                context = context
                            )
                        }
                    }
                }
            } else {
                // These 8 dp add to the 12 dp spacer above, leaving 20 dp between the add card and
                // the hint text.
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "هنوز تاریخی انتخاب نشده است. با زدن «تاریخ جدید» اضافه کنید.",
                    color = AppTheme.colors.black.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_medium))
                )
            }
        }
    }
}
