/*
 * Shows a passenger's shuttle trip events as a list of cards, with a loading animation, an empty
 * state with retry, a filter dialog and error toasts. ShuttleTripViewModel's uiState flow decides
 * which of these appear, and its eventTypes flow fills the filter's type menu. Filter dates are
 * held as yyyy-MM-dd strings but shown and picked as Jalali yyyy/MM/dd strings. isoToJalali and
 * jalaliToIso convert between the two forms using one formatter that the screen shares. The filter
 * dialog edits a local draft and passes all three values to applyFilter only when confirmed.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.EventBusy
import androidx.compose.material.icons.filled.ShieldMoon
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.gmail.hamedvakhide.compose_jalali_datepicker.JalaliDatePickerDialog
import ir.huri.jcal.JalaliCalendar
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.Model.ShuttleTripEvent
import ir.calvarex.calvarex_passenger.Repository.PassengerEventType
import ir.calvarex.calvarex_passenger.Utils.CustomToast
import ir.calvarex.calvarex_passenger.ViewModel.ShuttleTripViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

// Helper function to convert ISO date string to Jalali string
fun isoToJalali(isoDate: String?, dateFormatter: SimpleDateFormat): String? {
    // Null, empty or whitespace-only input returns null before any parsing.
    if (isoDate.isNullOrBlank()) return null
    return try {
        // DateFormat.parse(String) reads from the start of the text and does not have to use all
        // of it. With the yyyy-MM-dd formatter used here, a value is accepted when its leading
        // part matches. Text that cannot be read throws ParseException, which the catch below
        // turns into null.
        val gregorianDate = dateFormatter.parse(isoDate)
        if (gregorianDate == null) {
            return null
        }
        // The Date goes through a GregorianCalendar in the default time zone because
        // JalaliCalendar is built from one.
        val gregorianCalendar = GregorianCalendar().apply {
            time = gregorianDate
        }
        val jalaliCalendar = JalaliCalendar(gregorianCalendar)

        "%04d/%02d/%02d".format(jalaliCalendar.year, jalaliCalendar.month, jalaliCalendar.day)
    } catch (e: Exception) {
        null
    }
}

// Helper function to convert Jalali string to ISO date string
fun jalaliToIso(jalali: String?, dateFormatter: SimpleDateFormat): String? {
    if (jalali.isNullOrBlank()) return null
    // Exactly three slash-separated parts are needed. "1402/7/5" gives 1402, 7 and 5. "1402-07-05"
    // is a single part and "1402/07" is two parts, so both return null.
    val parts = jalali.split("/")
    if (parts.size != 3) {
        return null
    }
    // Each part is trimmed before parsing, so " 07 " reads as 7. Any part that is not a number
    // returns null.
    val year = parts[0].trim().toIntOrNull() ?: return null
    val month = parts[1].trim().toIntOrNull() ?: return null
    val day = parts[2].trim().toIntOrNull() ?: return null
    // The numbers are not range-checked here and nothing is caught, so any exception from the
    // conversion reaches the caller, which is the picker's day callback.
    val jalaliCal = JalaliCalendar(year, month, day)
    val gregorianCalendar = jalaliCal.toGregorian()

    // The output follows the caller's formatter. The screen passes yyyy-MM-dd, which is the form
    // isoToJalali reads, so a value can go back and forth between the two helpers.
    return dateFormatter.format(Date(gregorianCalendar.timeInMillis))
}

@Composable
fun ShuttleEventsHistoryScreen(
    navController: NavHostController,
    viewModel: ShuttleTripViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Each flow emission recomposes the screen. eventTypes is read only to fill the filter menu.
    val uiState by viewModel.uiState.collectAsState()
    val eventTypes by viewModel.eventTypes.collectAsState()

    // One formatter is remembered for the life of the screen and passed to both the top bar title
    // and the filter dialog, so both use the same yyyy-MM-dd form.
    val dateFormatter = remember { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F5))
    ) {
        // The branches are checked in order. Loading wins even when events are already present. An
        // empty list shows the retry screen, so the top bar and its actions appear only when at
        // least one event exists.
        when {
            uiState.isLoading -> LoadingScreen()
            uiState.events.isEmpty() -> EmptyScreen(
                onRetry = { viewModel.loadEvents() }
            )
            else -> {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Right-to-left layout applies only to the app bar, which mirrors its
                    // navigation icon and actions. The list below keeps the ambient direction.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                        TopAppBar(
                            title = { TopBarTitle(dateFormatter, uiState) },
                            navigationIcon = { TopBarNavigationIcon(navController) },
                            actions = { TopBarActions(viewModel, uiState) },
                            backgroundColor = AppTheme.colors.white.copy(alpha = 0.9f),
                            elevation = 4.dp
                        )
                    }

                    // weight(1f) gives the list whatever height the bar leaves, so the list
                    // scrolls inside that space instead of growing past it.
                    EventsList(
                        events = uiState.events,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }

        // This sits outside the when, so the dialog can appear over any of the three states. When
        // the flag turns false the dialog leaves composition and its draft is dropped, so the next
        // opening starts again from uiState.
        if (uiState.showFilterDialog) {
            FilterDialog(
                fromDate = uiState.fromDate,
                toDate = uiState.toDate,
                eventTypeId = uiState.eventTypeId,
                eventTypes = eventTypes,
                dateFormatter = dateFormatter,
                onDismiss = { viewModel.hideFilterDialog() },
                onApply = { from, to, type -> viewModel.applyFilter(from, to, type) }
            )
        }

        if (uiState.error != null) {
            // The effect is keyed on the error value, so it shows the toast once per value.
            // clearError resets the error to null and removes the effect, so a later error with
            // the same text still gets its own toast.
            LaunchedEffect(uiState.error) {
                CustomToast.showError(context, uiState.error)
                viewModel.clearError()
            }
        }
    }
}

@Composable
fun FilterDialog(
    fromDate: String?,
    toDate: String?,
    eventTypeId: Int?,
    eventTypes: List<PassengerEventType>,
    dateFormatter: SimpleDateFormat,
    onDismiss: () -> Unit,
    onApply: (String?, String?, Int?) -> Unit
) {
    // The drafts are seeded once from the current filter. remember has no keys, so changes to the
    // parameters while the dialog is open do not overwrite what the user has picked.
    var selectedFromDateIso by remember { mutableStateOf(fromDate) }
    var selectedToDateIso by remember { mutableStateOf(toDate) }
    var selectedEventTypeId by remember { mutableStateOf(eventTypeId) }
    // These two flags are MutableState objects rather than delegated vars because
    // JalaliDatePickerDialog takes the state itself as openDialog, and FilterDialogContent sets
    // them to true.
    val showFromDatePicker = remember { mutableStateOf(false) }
    val showToDatePicker = remember { mutableStateOf(false) }
    var showEventTypeMenu by remember { mutableStateOf(false) }

    // Each Jalali display string is kept next to its ISO draft. It is seeded through isoToJalali
    // and is null when there is no date or the date cannot be parsed.
    var fromDateJalali by remember { mutableStateOf(isoToJalali(fromDate, dateFormatter)) }
    var toDateJalali by remember { mutableStateOf(isoToJalali(toDate, dateFormatter)) }

    // This is recomputed on every recomposition. It is null when no type is chosen or when the id
    // is not in the list, and the menu button then shows the all-types label.
    val selectedEventType = eventTypes.find { it.id == selectedEventTypeId }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = {
                    onApply(selectedFromDateIso, selectedToDateIso, selectedEventTypeId)
                },
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppTheme.colors.primaryOrange,
                    disabledContainerColor = Color(0xFFE0E0E0)
                )
            ) {
                ConfirmButtonLabel()
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                DismissButtonLabel()
            }
        },
        title = { FilterDialogTitle() },
        text = {
            FilterDialogContent(
                showEventTypeMenu = showEventTypeMenu,
                selectedEventType = selectedEventType,
                eventTypes = eventTypes,
                selectedEventTypeId = selectedEventTypeId,
                showFromDatePicker = showFromDatePicker,
                fromDateJalali = fromDateJalali,
                showToDatePicker = showToDatePicker,
                toDateJalali = toDateJalali,
                fromDate = selectedFromDateIso,
                toDate = selectedToDateIso,
                onShowEventTypeMenuChange = { showEventTypeMenu = it },
                onEventTypeSelected = { selectedEventTypeId = it },
            )
        },
        containerColor = Color.White,
        tonalElevation = 8.dp
    )

    // The from-date picker is composed after the AlertDialog while its flag is true. Picking a day
    // writes the Jalali text and its ISO form together and then lowers the flag. Only onClickDay
    // writes the dates, so closing the picker any other way leaves them as they were.
    if (showFromDatePicker.value) {
        JalaliDatePickerDialog(
            openDialog = showFromDatePicker,
            onDismissRequest = {  },
            onClickDay = { jalaliCalendar ->
                val jalaliStr = "%04d/%02d/%02d".format(
                    jalaliCalendar.year,
                    jalaliCalendar.month,
                    jalaliCalendar.day
                )
                fromDateJalali = jalaliStr

                // تبدیل به ISO
                selectedFromDateIso = jalaliToIso(jalaliStr, dateFormatter)
                showFromDatePicker.value = false
            }
        )
    }

    // This mirrors the from-date picker but writes toDateJalali and selectedToDateIso. Each of the
    // two pickers has its own flag.
    if (showToDatePicker.value) {
        JalaliDatePickerDialog(
            openDialog = showToDatePicker,
            onDismissRequest = {  },
            onClickDay = { jalaliCalendar ->
                val jalaliStr = "%04d/%02d/%02d".format(
                    jalaliCalendar.year,
                    jalaliCalendar.month,
                    jalaliCalendar.day
                )
                toDateJalali = jalaliStr

                // تبدیل به ISO
                selectedToDateIso = jalaliToIso(jalaliStr, dateFormatter)
                showToDatePicker.value = false
            }
        )
    }
}

@Composable
fun EventsList(
    events: List<ShuttleTripEvent>,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Lazy list keys must be unique, so two events with the same shuttleTripEventId would
        // fail. A stable key keeps each card's remembered state with its own event when the list
        // changes.
        items(events, key = { it.shuttleTripEventId }) { event ->
            EventCard(event = event)
        }
    }
}

@Composable
fun EventCard(
    event: ShuttleTripEvent,
    modifier: Modifier = Modifier
) {
    // This is a per-card press flag that drives both the shrink and the raised elevation. It is
    // not shared between cards.
    var isPressed by remember { mutableStateOf(false) }
    val dateFormatter = remember { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()) }
    val jalaliDateFormatter = remember { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) }

    val cardModifier = modifier
        .pointerInput(Unit) {
            // onPress sets the flag and then suspends in tryAwaitRelease until the pointer lifts
            // or the gesture is cancelled. Either outcome resumes the handler and clears the flag.
            // pointerInput(Unit) never restarts, which works because the handler only reads and
            // writes the state-backed flag.
            detectTapGestures(
                onPress = {
                    isPressed = true
                    tryAwaitRelease()
                    isPressed = false
                }
            )
        }
        .scale(if (isPressed) 0.98f else 1f)

    // While pressed, the card is scaled to 98 percent and its elevation goes from 4dp to 8dp. Both
    // values come from isPressed.
    Card(
        modifier = cardModifier,
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = if (isPressed) 8.dp else 4.dp)
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Every row has the same layout: the text is weighted 1f and aligned to the end, and
            // the icon comes last with 12dp of start padding, so the icons line up along one edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = event.shuttleServiceName,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF212121),
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.headlineSmall.copy(fontSize = 18.sp)
                )
                Icon(
                    imageVector = Icons.Default.ShieldMoon,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(24.dp),
                    tint = AppTheme.colors.primaryOrange
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // eventTime is split at its first space. For a value like "<date> 14:30:00", the
                // date text goes through isoToJalali and the result is "<jalali date> 14:30:00".
                // With no space, timePart is "" and the result ends with a trailing space. If the
                // conversion fails, the raw eventTime is shown. An empty value shows the
                // placeholder.
                val formattedTime = if (event.eventTime.isNotEmpty()) {
                    val datePart = event.eventTime.substringBefore(" ")
                    val timePart = event.eventTime.substringAfter(" ", "")
                    val jalaliDate = isoToJalali(datePart, jalaliDateFormatter)
                    if (jalaliDate != null) "$jalaliDate $timePart" else event.eventTime
                } else {
                    "تاریخ ثبت نشده"
                }
                // The same emptiness test picks the lighter gray and the italic style, so the
                // placeholder is always styled differently from a real time.
                Text(
                    text = formattedTime,
                    modifier = Modifier.weight(1f),
                    color = if (event.eventTime.isNotEmpty()) Color(0xFF666666) else Color(0xFF999999),
                    fontStyle = if (event.eventTime.isEmpty()) FontStyle.Italic else FontStyle.Normal,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodyMedium.copy(lineHeight = 20.sp)
                )
                Icon(
                    imageVector = Icons.Default.Timer,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(20.dp),
                    tint = AppTheme.colors.black.copy(alpha = 0.7f)
                )
            }

            // Equal 12dp spacers around the divider separate the service and time rows from the
            // type and description rows.
            Spacer(modifier = Modifier.height(12.dp))
            HorizontalDivider(
                thickness = 1.dp,
                color = Color(0xFFE0E0E0)
            )
            Spacer(modifier = Modifier.height(12.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = event.eventTypeTitle,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF212121),
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.headlineSmall.copy(fontSize = 13.sp)
                )
                Icon(
                    imageVector = Icons.Default.Event,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(24.dp),
                    tint = AppTheme.colors.primaryOrange
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // An empty description shows placeholder text in the lighter gray. Unlike the time
                // row, it keeps the normal font style.
                Text(
                    text = if (event.description.isNotEmpty()) event.description else "توضیحاتی وجود ندارد",
                    modifier = Modifier.weight(1f),
                    color = if (event.description.isNotEmpty()) Color(0xFF666666) else Color(0xFF999999),
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodyMedium.copy(lineHeight = 20.sp)
                )
                Icon(
                    imageVector = Icons.Default.Description,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .size(20.dp),
                    tint = AppTheme.colors.primaryOrange
                )
            }
        }
    }
}

@Composable
fun LoadingScreen() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.grayBGLite),
        contentAlignment = Alignment.Center
    ) {
        // The composition loads from a raw resource, so the animation may appear a moment after
        // the spinner box itself.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(R.raw.loading_page)
        )
        // IterateForever keeps the animation looping for as long as the loading state keeps this
        // composable on screen.
        val progress by animateLottieCompositionAsState(
            composition,
            iterations = LottieConstants.IterateForever
        )

        LottieAnimation(
            composition = composition,
            progress = progress,
            modifier = Modifier.size(150.dp)
        )
    }
}

@Composable
fun EmptyScreen(onRetry: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Icon(
                imageVector = Icons.Default.EventBusy,
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = Color(0xFF9E9E9E)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "هیچ رویدادی یافت نشد",
                color = Color(0xFF757575),
                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The button only calls onRetry. The history screen passes a call that reloads events.
            Button(
                onClick = onRetry,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppTheme.colors.primaryOrange
                )
            ) {
                RetryButtonLabel()
            }
        }
    }
}

/**
 * The filter's fields: the event type menu ("همه" clears the type) and the two Jalali dates, each
 * opening its picker. The menu's open flag and the chosen type belong to the dialog, which hands in
 * their setters.
 */
@Composable
fun FilterDialogContent(
    showEventTypeMenu: Boolean,
    selectedEventType: PassengerEventType?,
    eventTypes: List<PassengerEventType>,
    selectedEventTypeId: Int?,
    showFromDatePicker: MutableState<Boolean>,
    fromDateJalali: String?,
    showToDatePicker: MutableState<Boolean>,
    toDateJalali: String?,
    fromDate: String?,
    toDate: String?,
    onShowEventTypeMenuChange: (Boolean) -> Unit,
    onEventTypeSelected: (Int?) -> Unit,
) {
    // The font family is rebuilt on each recomposition and shared by every text in the dialog
    // body.
    val iranSansYekanBold = FontFamily(Font(R.font.yekan_bakh_bold))
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        EventTypeLabel()
        Box {
            // Tapping the button only asks the owner to open the menu. The open flag itself lives
            // in FilterDialog.
            OutlinedButton(onClick = { onShowEventTypeMenuChange(true) }, modifier = Modifier.fillMaxWidth()) {
                if (selectedEventType != null) Text(selectedEventType.title, color = AppTheme.colors.black, fontFamily = iranSansYekanBold)
                else AllEventTypesLabel()
            }
            // The menu is anchored to the enclosing Box, so it opens at the button. A dismiss only
            // closes it and leaves the selection unchanged.
            DropdownMenu(expanded = showEventTypeMenu, onDismissRequest = { onShowEventTypeMenuChange(false) }) {
                // The all-types item reports null, which FilterDialog later sends as the event
                // type id, meaning no type filter.
                DropdownMenuItem(text = { AllEventTypesLabel() }, onClick = {
                    onEventTypeSelected(null)
                    onShowEventTypeMenuChange(false)
                })
                // There is one item per type, and the currently chosen id is tinted orange.
                // Choosing an item stores its id and then closes the menu.
                eventTypes.forEach { type ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                type.title,
                                color = if (type.id == selectedEventTypeId) AppTheme.colors.primaryOrange else AppTheme.colors.black,
                                fontFamily = iranSansYekanBold
                            )
                        },
                        onClick = {
                            onEventTypeSelected(type.id)
                            onShowEventTypeMenuChange(false)
                        }
                    )
                }
            }
        }
        // Setting the shared flag to true makes FilterDialog compose the matching picker. The
        // button text shows the stored Jalali string, or nothing after the prefix when no date is
        // set.
        OutlinedButton(onClick = { showFromDatePicker.value = true }, modifier = Modifier.fillMaxWidth()) {
            Text("از: ${fromDateJalali ?: ""}", color = AppTheme.colors.black, fontFamily = iranSansYekanBold)
        }
        OutlinedButton(onClick = { showToDatePicker.value = true }, modifier = Modifier.fillMaxWidth()) {
            Text("تا: ${toDateJalali ?: ""}", color = AppTheme.colors.black, fontFamily = iranSansYekanBold)
        }
    }
}
