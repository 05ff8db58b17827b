/*
 * Builds the reservation screen: a top bar with name search and a date filter, a paged list of
 * shuttle services, and a bottom sheet that leads the passenger through origin, destination and
 * shifts. Service data comes from ReserveStationViewModel's StateFlows. They are collected once in
 * AllServicesScreen and passed down as State. The sheet's choices live in saveable state owned by
 * AllServicesScreen and are handed to each step as MutableState. Dates are kept as yyyy-MM-dd
 * strings and shown in the Jalali calendar through isoToJalali and jalaliToIso. The destination
 * step offsets its indices by the chosen origin, and the shift step asks for a price once shifts
 * are picked.
 */
package ir.calvarex.calvarex_passenger.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.gmail.hamedvakhide.compose_jalali_datepicker.JalaliDatePickerDialog
import ir.calvarex.calvarex_passenger.Model.Service
import ir.calvarex.calvarex_passenger.Model.ServiceStation
import ir.calvarex.calvarex_passenger.Model.WorkShiftState
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.ViewModel.ReserveStationViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import ir.huri.jcal.JalaliCalendar
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop

/** DAILY reserves chosen week days or dates; MONTHLY the whole period of the service. */
enum class ReservationMode { DAILY, MONTHLY }

/**
 * Made once for the file and shared by every composable here, instead of a new FontFamily in each
 * composition.
 */
private val boldFont = FontFamily(Font(R.font.yekan_bakh_bold))

/**
 * Each part is zero-padded, so year 1403, month 2, day 5 gives "1403/02/05", the form handed to
 * jalaliToIso.
 */
private fun jalaliText(day: JalaliCalendar) = "%04d/%02d/%02d".format(day.year, day.month, day.day)

/**
 * The reservation list: the search and date filter of the top bar, the paged list of services, and
 * the three-step sheet a chosen service opens. The sheet's selections are saveable, so they survive
 * a trip to the station map and back.
 */
@OptIn(ExperimentalMaterialApi::class, FlowPreview::class)
@Composable
fun AllServicesScreen(navController: NavHostController) {
    // hiltViewModel uses the current ViewModelStoreOwner. Inside a navigation destination, the
    // view model therefore lives as long as its back stack entry, through a trip to the station
    // map and back.
    val viewModel: ReserveStationViewModel = hiltViewModel()
    val coroutineScope = rememberCoroutineScope()
    // skipHalfExpanded makes the sheet move only between hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val listState = rememberLazyListState()
    // Collected here once and passed down as State, so only the composables that read a value
    // recompose when it changes.
    val services = viewModel.servicesList.collectAsState()
    val isLoadingMore = viewModel.isLoadingMore.collectAsState()
    val endReached = viewModel.endReached.collectAsState()
    val loadingState = viewModel.loadingState.collectAsState()
    val errorState = viewModel.errorState.collectAsState()
    val filterStart = viewModel.filterStartDate.collectAsState()
    val filterEnd = viewModel.filterEndDate.collectAsState()
    val workShiftStates = viewModel.workShiftStates.collectAsState()
    // Saveable, so the search state, the query and the open dialog survive rotation and the return
    // from another screen.
    val isSearchOpen = rememberSaveable { mutableStateOf(false) }
    val searchQuery = rememberSaveable { mutableStateOf("") }
    val showFilterDialog = rememberSaveable { mutableStateOf(false) }
    // Remembered, so the same requester stays attached across recompositions.
    val searchFocusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Locale.US keeps ASCII digits, so yyyy-MM-dd strings format and parse the same whatever the
    // device language. It is remembered, so one formatter serves every recomposition.
    val dateFormatter = remember { SimpleDateFormat("yyyy-MM-dd", Locale.US) }

    // 0 is origin, 1 is destination and 2 is shifts, matching stepTitles and the label choice in
    // ActionButton.
    val currentStep = rememberSaveable { mutableIntStateOf(0) }
    // -1 means no station is chosen; any other value is an index into the service's station list.
    val originStation = rememberSaveable { mutableIntStateOf(-1) }
    val destinationStation = rememberSaveable { mutableIntStateOf(-1) }
    // The workShiftStateIds of the ticked shifts.
    val selectedShifts = rememberSaveable { mutableStateOf(emptySet<Int>()) }
    val serviceType = rememberSaveable { mutableStateOf("") }
    val reservationMode = rememberSaveable { mutableStateOf(ReservationMode.DAILY) }
    // Day numbers 0 to 6, in the order of the day chips in ShiftAndServiceSelection.
    val reservationDays = rememberSaveable { mutableStateOf(emptySet<Int>()) }
    // yyyy-MM-dd strings, in the order they were picked.
    val specificDates = rememberSaveable { mutableStateOf(emptyList<String>()) }
    // One title per step, read by index in StepIndicator, so its size must cover totalSteps.
    val stepTitles = listOf("مبدا", "مقصد", "شیفت")

    // The first page is loaded once; coming back from the station map keeps the pages loaded.
    LaunchedEffect(Unit) {
        // This effect runs again each time the screen re-enters composition, and the null check
        // keeps it from reloading the first page.
        if (viewModel.reserveMeta.value == null) viewModel.loadInitialReserveData()
    }
    // The last visible index drives paging.
    LaunchedEffect(listState) {
        // Emits only when the last visible index changes, and an empty list reports 0. The effect
        // is keyed on the remembered listState, so it starts once per composition of the screen.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
            .collect(ReservePageCollector(viewModel, services, isLoadingMore, endReached))
    }
    // Typing settles for half a second before the name filter reloads the list.
    LaunchedEffect(Unit) {
        // drop(1) skips the query's starting value, so entering or returning to the screen does
        // not filter again. collectLatest cancels a filter still running when a newer query
        // settles. Typing "a" and then "ab" within 500 ms filters once, by "ab".
        snapshotFlow { searchQuery.value }.drop(1).debounce(500).collectLatest(ServiceNameFilter(viewModel))
    }

    // The sheet and the top bar each receive a lambda built from the shared states and invoke it
    // in place.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetContent = {
            ReservationSheetContent(
                currentStep, coroutineScope, sheetState, originStation, destinationStation, selectedShifts, stepTitles,
                viewModel, navController, workShiftStates, serviceType, reservationMode, reservationDays, specificDates
            )()
        }
    ) {
        // The material Scaffold matches the material ModalBottomSheetLayout around it, and its
        // content padding is passed to the list.
        Scaffold(
            topBar = {
                TopBarContent(
                    isSearchOpen, filterStart, filterEnd, dateFormatter, searchFocusRequester, focusManager, searchQuery,
                    viewModel, { navController.popBackStack() }, coroutineScope, showFilterDialog
                )()
            },
            backgroundColor = AppTheme.colors.grayBGLite,
            content = {
                ServiceListContent(
                    listState, services, viewModel, coroutineScope, sheetState, isLoadingMore, endReached, loadingState, errorState
                )(it)
            }
        )
    }

    // Composed only while the flag is set, so the dialog's own picker flags start fresh each time
    // it opens.
    if (showFilterDialog.value) {
        DateFilterDialog(viewModel, filterStart, filterEnd, dateFormatter, showFilterDialog)
    }
}

/** Each date picked is applied at once; the dialog offers clearing the filter and closing. */
@Composable
private fun DateFilterDialog(
    viewModel: ReserveStationViewModel,
    filterStart: State<String?>,
    filterEnd: State<String?>,
    dateFormatter: SimpleDateFormat,
    showFilterDialog: MutableState<Boolean>
) {
    val showFromPicker = remember { mutableStateOf(false) }
    val showToPicker = remember { mutableStateOf(false) }
    // Dismissing only closes the dialog; dates already picked stay applied.
    AlertDialog(
        onDismissRequest = { showFilterDialog.value = false },
        title = AllServicesDateFilterTitle.dateFilterTitle,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = { showFromPicker.value = true }, modifier = Modifier.fillMaxWidth()) {
                    // With no date, or one that isoToJalali cannot convert, the label stays empty
                    // after the prefix.
                    Text("از: ${isoToJalali(filterStart.value, dateFormatter) ?: ""}", fontFamily = boldFont)
                }
                OutlinedButton(onClick = { showToPicker.value = true }, modifier = Modifier.fillMaxWidth()) {
                    Text("تا: ${isoToJalali(filterEnd.value, dateFormatter) ?: ""}", fontFamily = boldFont)
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                viewModel.clearDateFilter()
                showFilterDialog.value = false
            }, content = AllServicesClearFilterLabel.clearFilterButtonContent)
        },
        dismissButton = {
            TextButton(onClick = { showFilterDialog.value = false }, content = AllServicesCloseLabel.closeButtonContent)
        },
        containerColor = Color.White
    )
    // Picking a start keeps the current end, and the picker below does the reverse, so setting one
    // bound never resets the other.
    JalaliDatePickerDialog(openDialog = showFromPicker, onClickDay = { day ->
        viewModel.applyDateFilter(jalaliToIso(jalaliText(day), dateFormatter), filterEnd.value)
    })
    JalaliDatePickerDialog(openDialog = showToPicker, onClickDay = { day ->
        viewModel.applyDateFilter(filterStart.value, jalaliToIso(jalaliText(day), dateFormatter))
    })
}

/**
 * One service in the list; its button hands the service's id and code to onSelect.
 */
@Composable
fun ServiceCard(service: Service, onSelect: (Int, String) -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(service.shuttleServiceName, color = AppTheme.colors.black, fontSize = 16.sp, fontFamily = boldFont)
            // The gender part is added only when genderStr is non-null. Code "S1", route "A" and
            // no gender give "S1 | A".
            Text(
                "${service.shuttleServiceCode} | ${service.routeName}" + (service.genderStr?.let { " | $it" } ?: ""),
                color = Color.Gray, fontSize = 13.sp, fontFamily = boldFont
            )
            Spacer(Modifier.height(8.dp))
            Button(
                onClick = { onSelect(service.shuttleServiceId, service.shuttleServiceCode) },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.primaryOrange),
                content = AllServicesSelectServiceLabel.selectServiceButtonContent
            )
        }
    }
}

/**
 * The sheet's header has back on the leading icon, the title in the middle, and onConfirm on the
 * trailing close icon.
 */
@Composable
fun SelectionHeader(currentStep: Int, onBack: () -> Unit, onConfirm: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Back leaves the sheet from the first step, so the arrow reads as closing there.
        IconButton(onClick = onBack) {
            Icon(if (currentStep > 0) Icons.Default.ArrowForward else Icons.Default.Close, contentDescription = "بازگشت")
        }
        ReserveServiceTitle()
        IconButton(onClick = onConfirm) { Icon(Icons.Default.Close, contentDescription = "بستن") }
    }
}

/**
 * Draws numbered circles, one per step. Steps up to and including currentStep are orange, and
 * later ones are grey. With currentStep 1 of 3, circles 1 and 2 are orange and circle 3 is grey.
 * totalSteps must not exceed stepTitles.size.
 */
@Composable
fun StepIndicator(currentStep: Int, totalSteps: Int, stepTitles: List<String>, modifier: Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceBetween) {
        for (step in 0 until totalSteps) {
            val reached = step <= currentStep
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The 4dp top padding lowers the digit toward the circle's middle, since TextAlign
                // centres only horizontally.
                Text(
                    "${step + 1}",
                    modifier = Modifier
                        .size(28.dp)
                        .background(if (reached) AppTheme.colors.primaryOrange else Color.LightGray, CircleShape)
                        .padding(top = 4.dp),
                    color = Color.White,
                    fontFamily = boldFont,
                    textAlign = androidx.compose.ui.text.style.TextAlign.Center
                )
                Text(stepTitles[step], color = if (reached) AppTheme.colors.black else Color.Gray, fontSize = 12.sp, fontFamily = boldFont)
            }
        }
    }
}

/**
 * An extension on LazyItemScope, so it is placed as one item of the sheet's lazy list. A null
 * navController makes it return before building anything, which leaves the item empty.
 */
@Composable
fun LazyItemScope.StepContentItem(
    viewModel: ReserveStationViewModel,
    selectedOptionOriginStation: MutableIntState,
    navController: NavController?,
    selectedOptionDestinationStation: MutableIntState,
    selectedOptionShifts: MutableState<Set<Int>>,
    selectedServiceType: MutableState<String>,
    reservationMode: MutableState<ReservationMode>,
    selectedReservationDays: MutableState<Set<Int>>,
    selectedSpecificDates: MutableState<List<String>>,
    currentStep: MutableIntState,
    workShiftStates: State<List<WorkShiftState>>
) {
    // ReservationStepContent gathers the states and callbacks, and its Content is composed with
    // that object as receiver.
    with(
        ReservationStepContent(
            viewModel, selectedOptionOriginStation, navController ?: return, selectedOptionDestinationStation, selectedOptionShifts,
            selectedServiceType, reservationMode, selectedReservationDays, selectedSpecificDates, currentStep, workShiftStates
        )
    ) { Content() }
}

/**
 * Reads "next" for steps 0 and 1 and "confirm" at step 2; the caller decides isEnabled.
 */
@Composable
fun ActionButton(currentStep: Int, isEnabled: Boolean, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        enabled = isEnabled,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.primaryOrange)
    ) {
        Text(if (currentStep < 2) "بعدی" else "تایید", color = Color.White, fontFamily = boldFont)
    }
}

/** One choosable station; the index is the station's place in the service's station list. */
@Composable
private fun StationOption(station: ServiceStation, selected: Boolean, onClick: () -> Unit) {
    // The row and the radio button call the same onClick, so a tap anywhere on the line selects
    // the station.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = selected, onClick = onClick)
        // A station with no name shows an empty label.
        Text(station.routeStationName ?: "", color = AppTheme.colors.black, fontFamily = boldFont)
    }
}

/**
 * Origin step: the station list plus a button to pick on the map. Indices are positions in
 * serviceStations. With no stations loaded, only the map button shows.
 */
@Composable
fun OriginStationSelection(
    viewModel: ReserveStationViewModel,
    selectedStationIndex: Int,
    onStationSelected: (Int) -> Unit,
    navController: NavController
) {
    val stations by viewModel.serviceStations.collectAsState()
    val fromMap by viewModel.selectedOriginIndexFromMap.collectAsState()
    // A station picked on the map is at the same index here: both lists follow the route's order.
    LaunchedEffect(fromMap) {
        // Clearing the map result after applying it lets the effect fire again for a later pick of
        // the same index, since LaunchedEffect restarts only when its key changes.
        fromMap?.let { onStationSelected(it); viewModel.clearMapSelections() }
    }
    Column {
        Button(
            onClick = { navController.navigate(Screen.ReserveStationMapScreen.route + "?mode=origin") },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.primaryOrange),
            content = AllServicesSelectOriginLabel.selectOriginButtonContent
        )
        // An index of -1 matches no row, so nothing is selected before a choice is made.
        stations.orEmpty().forEachIndexed { index, station ->
            StationOption(station, index == selectedStationIndex) { onStationSelected(index) }
        }
    }
}

/**
 * Destination step: the stations after the chosen origin, with the same map hand-off as the origin
 * step.
 */
@Composable
fun DestinationStationSelection(
    viewModel: ReserveStationViewModel,
    originStationIndex: Int,
    selectedStationIndex: Int,
    onStationSelected: (Int) -> Unit,
    navController: NavController
) {
    val destinations by viewModel.filteredDestinationStations.collectAsState()
    val fromMap by viewModel.selectedDestinationIndexFromMap.collectAsState()
    // Filters again whenever the origin index changes, so going back and choosing another origin
    // updates this list.
    LaunchedEffect(originStationIndex) { viewModel.filterDestinationStations(originStationIndex) }
    LaunchedEffect(fromMap) {
        fromMap?.let { onStationSelected(it); viewModel.clearMapSelections() }
    }
    Column {
        Button(
            onClick = { navController.navigate(Screen.ReserveStationMapScreen.route + "?mode=destination") },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.primaryOrange),
            content = AllServicesSelectDestinationLabel.selectDestinationButtonContent
        )
        // The destinations follow the origin, so their indices in the station list start after it.
        destinations.orEmpty().forEachIndexed { i, station ->
            val index = originStationIndex + 1 + i
            // With origin 2, the first destination has index 3 and the third has index 5, the same
            // index space as selectedStationIndex.
            StationOption(station, index == selectedStationIndex) { onStationSelected(index) }
        }
    }
}

/**
 * Third step: shift checkboxes, daily or monthly mode, week days and specific dates for daily
 * mode, and the price with the remaining capacity per shift. Every choice is reported through a
 * callback, and this composable owns only the date picker's state.
 */
@Composable
fun ShiftAndServiceSelection(
    viewModel: ReserveStationViewModel,
    shiftStates: List<WorkShiftState>,
    selectedShifts: Set<Int>,
    onShiftToggled: (Int) -> Unit,
    serviceType: String,
    onServiceTypeChanged: (String) -> Unit,
    reservationMode: ReservationMode,
    onReservationModeChanged: (ReservationMode) -> Unit,
    reservationDays: Set<Int>,
    onReservationDayToggled: (Int) -> Unit,
    shuttleServiceId: Int,
    routeStationId: Int,
    specificDates: List<String>,
    onSpecificDatesChanged: (List<String>) -> Unit,
    onSpecificDateRemoved: (Int) -> Unit
) {
    val context = LocalContext.current
    val price by viewModel.price.collectAsState()
    val priceLoading by viewModel.priceLoading.collectAsState()
    val priceError by viewModel.priceError.collectAsState()
    val remainingCapacity by viewModel.priceRemainingCapacity.collectAsState()
    // Local and not saveable, so the picker and any edit in progress reset if the sheet leaves
    // composition.
    val showDatePicker = remember { mutableStateOf(false) }
    // null means the next picked date is added; an index means it replaces the date at that index.
    val editingIndex = remember { mutableStateOf<Int?>(null) }
    val dateFormatter = remember { SimpleDateFormat("yyyy-MM-dd", Locale.US) }

    // The server prices the origin with the chosen shifts.
    LaunchedEffect(selectedShifts, routeStationId) {
        // Restarts on any change to the shift set or the origin id. An empty set clears the price
        // instead of asking for one.
        if (selectedShifts.isEmpty()) viewModel.clearPrice()
        else viewModel.fetchPrice(shuttleServiceId, routeStationId, selectedShifts.toList())
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        shiftStates.forEach { shift ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onShiftToggled(shift.workShiftStateId) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The row and the checkbox both toggle, so a tap anywhere on the line counts.
                Checkbox(checked = shift.workShiftStateId in selectedShifts, onCheckedChange = { onShiftToggled(shift.workShiftStateId) })
                Text(shift.workShiftStateName, color = AppTheme.colors.black, fontFamily = boldFont)
            }
        }
        Spacer(Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(
                selected = reservationMode == ReservationMode.DAILY,
                onClick = { onReservationModeChanged(ReservationMode.DAILY) },
                label = { Text("روزانه", fontFamily = boldFont) }
            )
            FilterChip(
                selected = reservationMode == ReservationMode.MONTHLY,
                onClick = { onReservationModeChanged(ReservationMode.MONTHLY) },
                label = { Text("ماهانه", fontFamily = boldFont) }
            )
        }
        // Days and dates apply only to daily mode, so monthly mode hides them.
        AnimatedVisibility(visible = reservationMode == ReservationMode.DAILY) {
            Column {
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // The chip's position, 0 to 6, is the value stored in reservationDays.
                    listOf("ش", "ی", "د", "س", "چ", "پ", "ج").forEachIndexed { day, name ->
                        FilterChip(
                            selected = day in reservationDays,
                            onClick = { onReservationDayToggled(day) },
                            label = { Text(name, fontFamily = boldFont) }
                        )
                    }
                }
                // Receives the dates, the picker flag and the edit index, the same state the
                // picker below reads.
                with(ShiftAndServiceSelectionVisibilityContent(specificDates, showDatePicker, editingIndex, onSpecificDateRemoved, context)) {
                    Content()
                }
            }
        }
        Spacer(Modifier.height(12.dp))
        // Loading takes precedence over an error, and an error over a price, so no stale price
        // shows while a new one loads.
        when {
            priceLoading -> CircularProgressIndicator(color = AppTheme.colors.primaryOrange)
            // !! is needed because a delegated property cannot be smart-cast after the null check.
            priceError != null -> Text(priceError!!, color = Color.Red, fontFamily = boldFont)
            price != null -> {
                Text("قیمت: $price ریال", color = AppTheme.colors.black, fontSize = 16.sp, fontFamily = boldFont)
                remainingCapacity.forEach { entry ->
                    val name = shiftStates.firstOrNull { it.workShiftStateId == entry.key.key }?.workShiftStateName ?: "${entry.key.key}"
                    Text("ظرفیت باقیمانده $name: ${entry.value}", color = Color.Gray, fontSize = 13.sp, fontFamily = boldFont)
                }
            }
        }
    }

    // A picked day is added, or replaces the chip being edited.
    JalaliDatePickerDialog(openDialog = showDatePicker, onClickDay = { day ->
        val iso = jalaliToIso(jalaliText(day), dateFormatter) ?: return@JalaliDatePickerDialog
        val index = editingIndex.value
        onSpecificDatesChanged(if (index == null) specificDates + iso else specificDates.toMutableList().apply { set(index, iso) })
    })
}

/** The add-date button of the daily dates. */
class AddDateButton {
    /**
     * Returns the same instance, so a call can read AddDateButton().DefaultButton().Build().
     */
    fun DefaultButton() = this

    /**
     * Draws a centred add icon and text. It handles no clicks itself, so taps go to whatever
     * contains it.
     */
    @Composable
    fun Build() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No description, because the text beside the icon names the action.
            Icon(Icons.Default.Add, contentDescription = null, tint = AppTheme.colors.primaryOrange)
            Spacer(Modifier.width(6.dp))
            Text("تاریخ جدید", color = AppTheme.colors.primaryOrange, fontFamily = boldFont)
        }
    }
}

/**
 * Shows one chosen date in Jalali, or the stored yyyy-MM-dd text if conversion fails. The close
 * icon passes index to onRemoveDate.
 */
@Composable
fun DateChipContent(date: String, onRemoveDate: (Int) -> Unit, index: Int, context: Context) {
    // Remembered per chip, so each chip keeps one formatter across recompositions.
    val dateFormatter = remember { SimpleDateFormat("yyyy-MM-dd", Locale.US) }
    Row(modifier = Modifier.padding(start = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(isoToJalali(date, dateFormatter) ?: date, color = AppTheme.colors.black, fontSize = 13.sp, fontFamily = boldFont)
        IconButton(onClick = { onRemoveDate(index) }, modifier = Modifier.size(32.dp)) {
            Icon(Icons.Default.Close, contentDescription = null, modifier = Modifier.size(16.dp))
        }
    }
}
