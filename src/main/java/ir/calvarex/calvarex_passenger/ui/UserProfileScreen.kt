/*
 * Builds the profile editing screen from three Hilt view models and a set of remembered UI states.
 * The profile view model owns the form values. The screen's own states hold what only the UI
 * needs: names and labels shown, which list the bottom sheet holds, and whether the date picker is
 * open. These states go down to UserProfileContent and UserProfileListContent, which can write to
 * them. Effects copy server names and option labels into the states, toast errors, pass update
 * results to PhoneChangeCollector and hook a lifecycle observer through UserProfileEffectLambda.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import com.gmail.hamedvakhide.compose_jalali_datepicker.JalaliDatePickerDialog
import ir.calvarex.calvarex_passenger.Model.ProfileData
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.Utils.CustomToast
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import ir.calvarex.calvarex_passenger.ViewModel.OrganizationViewModel
import ir.calvarex.calvarex_passenger.ViewModel.ProfileUiState
import ir.calvarex.calvarex_passenger.ViewModel.ProfileViewModel
import ir.calvarex.calvarex_passenger.ViewModel.WorkShiftViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import java.util.Locale
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

/**
 * The profile destination: UserProfileContent over the organisation/shift sheet, with the birth
 * date picker. Saving is allowed once the form is valid and differs from what was loaded; its
 * result goes through PhoneChangeCollector.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UserProfileScreen(navController: NavHostController, activity: MainActivity) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Read once per entry into composition. A missing back stack entry, arguments bundle or key
    // all give false.
    val hideBack = remember { navController.currentBackStackEntry?.arguments?.getBoolean("hideBack") ?: false }
    val viewModel: ProfileViewModel = hiltViewModel()
    val orgViewModel: OrganizationViewModel = hiltViewModel()
    val shiftViewModel: WorkShiftViewModel = hiltViewModel()
    val scope = rememberCoroutineScope()
    // One sheet state, starting hidden, is handed both to UserProfileContent and to the sheet's
    // list.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val uiState by viewModel.uiState.collectAsState()
    // Kept as State objects rather than delegated, because the same objects are passed on to
    // UserProfileListContent.
    val organs = orgViewModel.organizations.collectAsState()
    val shifts = shiftViewModel.shifts.collectAsState()

    // These use plain remember, not rememberSaveable, so they reset when the screen leaves
    // composition or the activity is recreated. The server-backed names refill from the uiState
    // effect below.
    val organizationName = remember { mutableStateOf("") }
    val workShiftName = remember { mutableStateOf("") }
    val genderLabel = remember { mutableStateOf("") }
    val disabilityLabel = remember { mutableStateOf("") }
    val showPicker = remember { mutableStateOf(false) }
    // The date picker writes only while this is BIRTH_DATE, its initial value.
    val currentField = remember { mutableStateOf(Field.BIRTH_DATE) }
    // Selects the sheet's list: exactly "ORGAN" shows organisations, and any other value,
    // including the initial empty string, shows shifts.
    val currentList = remember { mutableStateOf("") }
    val genderExpanded = remember { mutableStateOf(false) }
    val disabilityExpanded = remember { mutableStateOf(false) }
    // The values are the server's: gender true for a man, disablityStatus 1 to 3.
    val genderOptions = listOf("مرد" to true, "زن" to false)
    val disabilityOptions = listOf("ندارد" to 1, "معلولیت جسمی-حرکتی" to 2, "سایر" to 3)
    // osmdroid needs its Configuration loaded before a MapView is built, so both happen inside one
    // remember and run once. The platform PreferenceManager is written out in full because the
    // imported PreferenceManager is the app's own class.
    val mapView = remember {
        Configuration.getInstance().load(context, android.preference.PreferenceManager.getDefaultSharedPreferences(context))
        MapView(context).apply {
            setTileSource(TileSourceFactory.MAPNIK)
            controller.setZoom(16.0)
        }
    }
    // Anchoring at centre-bottom puts the tip of the pin, not its middle, on the coordinate.
    val markerState = remember {
        mutableStateOf<Marker?>(Marker(mapView).apply {
            icon = ContextCompat.getDrawable(context, R.drawable.location_point_red)
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
        })
    }
    // Keyed on the state itself, so the block reruns each time the view model publishes a
    // different state. On success, a missing data object leaves both names empty; any other state
    // changes nothing.
    LaunchedEffect(uiState) {
        when (val state = uiState) {
            is ProfileUiState.Success -> {
                organizationName.value = state.profile.data?.organizationName.orEmpty()
                workShiftName.value = state.profile.data?.workShiftName.orEmpty()
            }
            is ProfileUiState.UpdateError -> CustomToast.showError(context, state.message)
            is ProfileUiState.Error -> CustomToast.showError(context, state.message)
            else -> Unit
        }
    }
    // The dropdowns write only the view model's values; the labels shown follow them.
    LaunchedEffect(viewModel.genderStatus.value) {
        // For example, genderStatus true picks the first pair; a value matching no pair, such as
        // null, leaves the label empty.
        genderLabel.value = genderOptions.firstOrNull { it.second == viewModel.genderStatus.value }?.first.orEmpty()
    }
    LaunchedEffect(viewModel.disabilityStatus.value) {
        // Status 2 gives the second label; 0, null or anything above 3 gives an empty label.
        disabilityLabel.value = disabilityOptions.firstOrNull { it.second == viewModel.disabilityStatus.value }?.first.orEmpty()
    }
    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves.
    LaunchedEffect(Unit) {
        viewModel.updateSuccess.collect(PhoneChangeCollector(activity.prefManager, context, navController))
    }
    // Keyed on the lifecycle owner: the effect is rebuilt if the owner changes, and the result
    // returned by invoke is disposed when the screen leaves composition.
    DisposableEffect(lifecycleOwner) {
        UserProfileEffectLambda(lifecycleOwner, activity.prefManager, viewModel, viewModel.addressLatitude, viewModel.addressLongitude)
            .invoke(this)
    }

    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = {
            Column(modifier = Modifier.fillMaxWidth().height(400.dp)) {
                // Recomputed on each composition of the sheet, so the list follows the latest
                // organisations or shifts. UserProfileListContent returns a composable, and the
                // trailing parentheses call it inside this Column.
                val items = if (currentList.value == "ORGAN") organs.value.map { it.name } else shifts.value.map { it.name }
                UserProfileListContent(this, items, scope, organs, viewModel, organizationName, sheetState, shifts, workShiftName, currentList)()
            }
        }
    ) {
        Column(modifier = Modifier.fillMaxSize().background(AppTheme.colors.white)) {
            // isDirty compares the two formValues lists position by position, so both must keep
            // the same fields in the same order with matching defaults; a null name from the
            // server equals an empty field. The server side always adds an empty group set, so
            // choosing any group marks the form dirty. With no profile loaded, isDirty is false.
            UserProfileContent(
                columnScope = this,
                hideBack = hideBack,
                navController = navController,
                viewModel = viewModel,
                orgViewModel = orgViewModel,
                scope = scope,
                sheetState = sheetState,
                organizationName = organizationName,
                shiftViewModel = shiftViewModel,
                workShiftName = workShiftName,
                genderLabel = genderLabel,
                disabilityLabel = disabilityLabel,
                mapView = mapView,
                showPicker = showPicker,
                currentField = currentField,
                currentList = currentList,
                genderExpanded = genderExpanded,
                genderOptions = genderOptions,
                disabilityExpanded = disabilityExpanded,
                disabilityOptions = disabilityOptions,
                markerState = markerState,
                isValid = viewModel.isProfileValid(),
                // Savable once something differs from the profile the server sent.
                isDirty = viewModel.currentProfile?.data?.let { viewModel.formValues() != it.formValues() } ?: false,
                isLoading = viewModel.isLoading.collectAsState()
            )
        }
    }

    // Locale.US keeps the digits ASCII whatever the device locale; for example, year 1375, month
    // 3, day 7 becomes "1375/03/07".
    JalaliDatePickerDialog(
        openDialog = showPicker,
        onClickDay = { day ->
            if (currentField.value == Field.BIRTH_DATE) {
                viewModel.shamsiBirthDate.value = "%04d/%02d/%02d".format(Locale.US, day.year, day.month, day.day)
            }
        }
    )
}

/** Everything the save button sends, to tell an edited form from the profile the server sent. */
private fun ProfileViewModel.formValues(): List<Any?> = listOf(
    firstName.value, lastName.value, nationalCode.value, mobile.value, address.value, addressCity.value,
    addressState.value, personnelCode.value, postalCode.value, departmentName.value, subDepartmentName.value,
    organizationId.value, workShiftId.value, disabilityStatus.value, genderStatus.value, shamsiBirthDate.value,
    addressLatitude.value, addressLongitude.value, selectedGroupIds.value
)

/** The same values as ProfileViewModel.initializeProfile fills them in from the server's profile. */
private fun ProfileData.formValues(): List<Any?> = listOf(
    firstName.orEmpty(), lastName.orEmpty(), nationalCode.orEmpty(), mobile.orEmpty(), address.orEmpty(), addressCity.orEmpty(),
    addressProvince.orEmpty(), personnelCode.orEmpty(), postalCode.orEmpty(), departmentName.orEmpty(), subDepartmentName.orEmpty(),
    organizationId ?: 0, workShiftId ?: 0, disablityStatus ?: 1, gender ?: true, shamsiBirthDate.orEmpty(),
    addressLatitude ?: 0.0, addressLongitude ?: 0.0, emptySet<Int>()
)
