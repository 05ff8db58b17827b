/*
 * Shows a list of strings inside a bottom sheet as tappable rows that fill the enclosing column's
 * leftover height. Each tap passes the row's string, along with the organization and shift lists,
 * their name fields, the view model, the sheet state and currentList, to SheetItemClick, which
 * handles the selection. The class needs the caller's ColumnScope because weight exists only
 * inside a column. The list it shows is fixed at construction, so showing a different list takes a
 * new instance.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.Model.Organization
import ir.calvarex.calvarex_passenger.Model.WorkShift
import ir.calvarex.calvarex_passenger.ViewModel.ProfileViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import kotlinx.coroutines.CoroutineScope

/**
 * لیست انتخاب داخل bottom sheet.
 * کلیک روی هر ردیف مقدار انتخاب‌شده را ثبت می‌کند.
 */
internal class UserProfileListContent(
    private val columnScope: ColumnScope,
    private val items: List<String>,
    private val scope: CoroutineScope,
    private val organs: State<List<Organization>>,
    private val viewModel: ProfileViewModel,
    private val organizationName: MutableState<String>,
    private val sheetState: ModalBottomSheetState,
    private val shifts: State<List<WorkShift>>,
    private val workShiftName: MutableState<String>,
    private val currentList: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // LazyColumn composes only the rows on screen, so long organization or shift lists stay
        // cheap. Rows are looked up by index in items, and an empty list leaves the space blank.
        LazyColumn(
            modifier = with(columnScope) {
                // with(columnScope) makes ColumnScope.weight usable here. weight(1f) gives the
                // list the height left after the column's other children are measured, so it
                // scrolls inside that space rather than pushing siblings off.
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
            },
            content = {
                items(
                    count = items.size,
                    itemContent = { index ->
                        val item = items[index]
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                // ردیف انتخاب‌شده در لیست مربوط به خودش ثبت می‌شود: the id goes
                                // to the view model and the name to the field, then the sheet hides.
                                .clickable(onClick = SheetItemClick(scope, sheetState, currentList, organs, item, viewModel, organizationName, shifts, workShiftName))
                                .padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Each row shows the raw string in the bundled bold font at 16sp. A
                            // Divider follows every row, the last one included.
                            Text(
                                text = item,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                                color = AppTheme.colors.black,
                            )
                        }
                        Divider()
                    }
                )
            }
        )
    }
}
