/*
 * Builds a profile-editing screen whose parts are emitted straight into the caller's column: an
 * optional circular back button, a centered two-line heading, and a weighted panel holding a
 * scrolling form with a save button pinned over its bottom edge. All form state is passed in as
 * view models and MutableState holders and handed unchanged to UserProfileFormItems, so this
 * composable holds no state of its own. Saving reads the current ProfileViewModel values and
 * passes them to updateProfileInfo. The button is enabled only while the form is valid, changed
 * and not loading.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Surface
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.ViewModel.OrganizationViewModel
import ir.calvarex.calvarex_passenger.ViewModel.ProfileViewModel
import ir.calvarex.calvarex_passenger.ViewModel.WorkShiftViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

import kotlin.Pair

import kotlinx.coroutines.CoroutineScope

import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

/**
 * Because the children are emitted without a wrapping container, they stack in the caller's
 * Column. columnScope is taken only so the panel below can use weight, which exists only in
 * ColumnScope.
 */
@Composable
internal fun UserProfileContent(
    columnScope: ColumnScope,
    hideBack: Boolean,
    navController: NavHostController,
    viewModel: ProfileViewModel,
    orgViewModel: OrganizationViewModel,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    organizationName: MutableState<String>,
    shiftViewModel: WorkShiftViewModel,
    workShiftName: MutableState<String>,
    genderLabel: MutableState<String>,
    disabilityLabel: MutableState<String>,
    mapView: MapView?,
    showPicker: MutableState<Boolean>,
    currentField: MutableState<Field>,
    currentList: MutableState<String>,
    genderExpanded: MutableState<Boolean>,
    genderOptions: List<Pair<String, Boolean>>,
    disabilityExpanded: MutableState<Boolean>,
    disabilityOptions: List<Pair<String, Int>>,
    markerState: MutableState<Marker?>,
    isValid: Boolean,
    isDirty: Boolean,
    isLoading: State<Boolean>
) {
    // The Box is emitted even when hideBack is true, so its 20dp top padding still pushes the
    // heading down; only the circular button is dropped.
    Box(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 20.dp)) {
        if (!hideBack) {
            Surface(
                modifier = Modifier.size(35.dp).align(Alignment.TopStart),
                shape = CircleShape,
                color = AppTheme.colors.white,
                border = BorderStroke(1.dp, AppTheme.colors.primaryOrange)
            ) {
                BackIcon(navController)
            }
        }
    }

    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Text(
            text = "ویرایش و تکمیل اطلاعات",
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.text,
            fontSize = 28.sp,
            fontFamily = FontFamily(Font(R.font.yekan_bakh_fa_num_extra_bold)),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(5.dp))

        Text(
            text = "ویرایش اطلاعات شخصی و موقعیت جغرافیایی",
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.text,
            fontFamily = FontFamily(Font(R.font.yekan_bakh_medium)),
            textAlign = TextAlign.Center
        )
    }

    // The 50dp gap separates the heading from the rounded panel.
    Spacer(modifier = Modifier.height(50.dp))

    // With weight(1f), the panel takes whatever height remains in the caller's column after the
    // back row, the heading and the spacer. The rounded top corners are drawn only by the
    // background; the content is not clipped to them.
    Box(
        modifier = with(columnScope) { Modifier.weight(1f) }
            .background(AppTheme.colors.grayBGLite, RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp))
    ) {

        // The 80dp bottom content padding adds scroll room below the form, so its last rows can
        // scroll up under the overlaid save area instead of staying trapped beneath the button.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(horizontal = 25.dp),
            contentPadding = PaddingValues(start = 0.dp, top = 15.dp, end = 0.dp, bottom = 80.dp)
        ) {

            // The whole form is a single item, so the LazyColumn supplies scrolling but no per-row
            // laziness; every field is composed at once.
            item {
                UserProfileFormItems(
                    viewModel = viewModel,
                    orgViewModel = orgViewModel,
                    shiftViewModel = shiftViewModel,
                    scope = scope,
                    sheetState = sheetState,
                    organizationName = organizationName,
                    workShiftName = workShiftName,
                    genderLabel = genderLabel,
                    disabilityLabel = disabilityLabel,
                    mapView = mapView,
                    navController = navController,
                    showPicker = showPicker,
                    currentField = currentField,
                    currentList = currentList,
                    genderExpanded = genderExpanded,
                    genderOptions = genderOptions,
                    disabilityExpanded = disabilityExpanded,
                    disabilityOptions = disabilityOptions,
                    markerState = markerState
                )
            }
        }

        // This Box is declared after the LazyColumn, so it draws on top of it, aligned to the
        // bottom. The gradient's endY is in pixels rather than dp, so content fades from
        // transparent into the panel colour over the first 50 px of the overlay.
        Box(
            modifier = Modifier.fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color.Transparent, AppTheme.colors.grayBGLite),
                        startY = 0f,
                        endY = 50f
                    )
                )
                .padding(25.dp)
                .align(Alignment.BottomCenter)
        ) {

            // The lambda reads each .value at click time, so it sends the latest edits rather than
            // values captured during composition. The arguments are positional, so their order
            // must match updateProfileInfo's parameters. selectedGroupIds is copied into a List
            // with toList(), and the birth date goes through jalaliToIsoUtc before sending. For
            // example, a valid form that has not changed (isDirty false) leaves the button
            // disabled, and it stays disabled while isLoading is true, which blocks repeat
            // submits. When disabled, it is shown at 40% opacity.
            Button(
                onClick = {
                    viewModel.updateProfileInfo(
                        viewModel.firstName.value,
                        viewModel.lastName.value,
                        viewModel.mobile.value,
                        viewModel.nationalCode.value,
                        viewModel.organizationId.value,
                        viewModel.workShiftId.value,
                        viewModel.disabilityStatus.value,
                        viewModel.genderStatus.value,
                        viewModel.address.value,
                        viewModel.personnelCode.value,
                        viewModel.postalCode.value,
                        viewModel.departmentName.value,
                        viewModel.subDepartmentName.value,
                        viewModel.selectedGroupIds.value.toList(),
                        viewModel.addressCity.value,
                        viewModel.addressState.value,
                        jalaliToIsoUtc(viewModel.shamsiBirthDate.value)
                    )
                },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                enabled = isValid && isDirty && !isLoading.value,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppTheme.colors.primaryOrange,
                    disabledContainerColor = AppTheme.colors.primaryOrange.copy(alpha = 0.4f)
                )
            ) {
                // ButtonLabel receives the State object rather than its value, so the loading flag
                // is read inside the label's own scope.
                ButtonLabel(isLoading)
            }
        }
    }

}
