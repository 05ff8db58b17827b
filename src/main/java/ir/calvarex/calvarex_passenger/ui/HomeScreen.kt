/*
 * Builds the home destination. It obtains seven Hilt view models and creates the sheet, drawer,
 * sign-out and location-dialog state. It passes all of these to HomeSceenContent and invokes the
 * composable that call returns inside a ModalBottomSheetLayout. A single bottom sheet serves two
 * contents: currentSheet, which a service card sets before show(), picks HomeSceenDetailsSheet or
 * HomeSceenReportSheet. The details sheet renders ServiceViewModel's detailState. The report sheet
 * takes PassengerEventViewModel through choosing an event, a description dialog and sendEvent.
 * Effects here react to lifecycle resumes, location toasts and the sign-out flag, which clears the
 * whole back stack.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.Repository.PassengerEventType
import ir.calvarex.calvarex_passenger.Utils.CustomToast
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager
import ir.calvarex.calvarex_passenger.ViewModel.FcmViewModel
import ir.calvarex.calvarex_passenger.ViewModel.LocationViewModel
import ir.calvarex.calvarex_passenger.ViewModel.PassengerEventViewModel
import ir.calvarex.calvarex_passenger.ViewModel.ProfileViewModel
import ir.calvarex.calvarex_passenger.ViewModel.ServiceDetailUiState
import ir.calvarex.calvarex_passenger.ViewModel.ServiceViewModel
import ir.calvarex.calvarex_passenger.ViewModel.SettingsViewModel
import ir.calvarex.calvarex_passenger.ViewModel.SignOutVM
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The home destination: gathers the state HomeSceenContent is handed and draws it under the
 * bottom sheet that holds a service's details or its report.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeScreen(navController: NavHostController) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Built on the application context and remembered, so one manager serves each composition of
    // this screen.
    val prefManager = remember { PreferenceManager(context.applicationContext) }
    // hiltViewModel scopes each view model to this back stack entry, so they outlive recomposition
    // and configuration changes while the entry is on the stack.
    val serviceViewModel: ServiceViewModel = hiltViewModel()
    val settingsViewModel: SettingsViewModel = hiltViewModel()
    val authViewModel: SignOutVM = hiltViewModel()
    val drawerViewModel: ProfileViewModel = hiltViewModel()
    val locationVM: LocationViewModel = hiltViewModel()
    val eventViewModel: PassengerEventViewModel = hiltViewModel()
    // The passenger is in, so the stored push token now goes to the server with their token.
    hiltViewModel<FcmViewModel>()

    // Starts hidden; the card buttons show it, and the close buttons or a successful report hide
    // it.
    val sheetState = androidx.compose.material.rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val coroutineScope = rememberCoroutineScope()
    // Null until a card button is tapped. After hiding it keeps its last choice until a button
    // writes a new one.
    val currentSheet = remember { mutableStateOf<SheetType?>(null) }
    // Read by the menu button, the drawer and BackHandler.
    val isDrawerOpen = remember { mutableStateOf(false) }
    val shouldNavigateToLogin = remember { mutableStateOf(false) }
    // Saved at login from the server's answer: only a passenger with a service may send locations.
    val hasAccessToSendLocation = remember { mutableStateOf(prefManager.getHasAccessToSendLocationBlocking()) }
    // These location flags are owned here and handed both to the content and to the resume effect,
    // so a dialog opened from the toggle can be resolved when the user returns from settings.
    val showAutoTimeDialog = remember { mutableStateOf(false) }
    // True only while a start is waiting for automatic time and time zone to be turned on.
    val pendingStartAttempt = remember { mutableStateOf(false) }
    val showGpsDialog = remember { mutableStateOf(false) }
    val showNoInternetDialog = remember { mutableStateOf(false) }
    val showBackgroundLocationDialog = remember { mutableStateOf(false) }

    // Keyed on the lifecycle owner, so the effect is rebuilt only if the owner changes.
    DisposableEffect(lifecycleOwner) {
        LocationSettingsResumeEffect(lifecycleOwner, context, locationVM, pendingStartAttempt, showAutoTimeDialog, showGpsDialog)
            .invoke(this)
    }
    // Keyed on Unit, so it collects for as long as this screen is composed. Only ShowToast events
    // are acted on, and any other event is ignored.
    LaunchedEffect(Unit) {
        locationVM.events.collect { event ->
            if (event is LocationViewModel.LocationEvent.ShowToast) CustomToast.showInfo(context, event.message)
        }
    }
    // Set by the drawer once the server accepted the sign-out; the whole back stack goes with it.
    LaunchedEffect(shouldNavigateToLogin.value) {
        // The effect also runs on the first composition with false, and then it does nothing.
        if (shouldNavigateToLogin.value) {
            // Popping up to the graph's own id with inclusive removes every entry, home included,
            // so back cannot return to a signed-out screen.
            navController.navigate(Screen.ChooseLogin_Register.route) {
                popUpTo(navController.graph.id) { inclusive = true }
            }
        }
    }
    // Back closes the drawer only while it is open; otherwise normal back handling applies.
    BackHandler(enabled = isDrawerOpen.value) { isDrawerOpen.value = false }

    // The sheet is laid over the whole content, drawer included.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp),
        sheetContent = {
            when (currentSheet.value) {
                is SheetType.Details -> HomeSceenDetailsSheet(serviceViewModel, sheetState, coroutineScope)
                is SheetType.Report -> HomeSceenReportSheet(eventViewModel, sheetState, coroutineScope)
                // The sheet needs some content even while nothing was picked yet.
                else -> Spacer(Modifier.height(1.dp))
            }
        }
    ) {
        // A Box, so that the menu button can float over the content.
        Box(Modifier.fillMaxSize()) {
            // HomeSceenContent returns a composable, which the trailing () invokes at once. Each
            // collectAsState here subscribes during this composition and hands the State down.
            HomeSceenContent(
                sheetState = sheetState,
                serviceViewModel = serviceViewModel,
                coroutineScope = coroutineScope,
                navController = navController,
                onAccountClick = { navController.navigate(Screen.UserProfile.createRoute()) },
                logoUri = settingsViewModel.logoUri.collectAsState(),
                servicesState = serviceViewModel.servicesState.collectAsState(),
                currentSheet = currentSheet,
                isDrawerOpen = isDrawerOpen,
                authViewModel = authViewModel,
                drawerViewModel = drawerViewModel,
                isSigningOut = authViewModel.isSigningOut.collectAsState(),
                errorSigningOut = authViewModel.error.collectAsState(),
                shouldNavigateToLogin = shouldNavigateToLogin,
                hasAccessToSendLocation = hasAccessToSendLocation,
                context = context,
                locationVM = locationVM,
                locationState = locationVM.trackingState.collectAsState(),
                showAutoTimeDialog = showAutoTimeDialog,
                pendingStartAttempt = pendingStartAttempt,
                showGpsDialog = showGpsDialog,
                showNoInternetDialog = showNoInternetDialog,
                showBackgroundLocationDialog = showBackgroundLocationDialog
            )()
            // The menu opens the drawer; it sits in the middle of the header row, between the
            // account button and the logo.
            if (!isDrawerOpen.value) {
                // Only present while the drawer is closed.
                IconButton(
                    onClick = { isDrawerOpen.value = true },
                    modifier = Modifier.align(Alignment.TopCenter).padding(top = 18.dp)
                ) {
                    // Color.Unspecified keeps the drawable's own colours instead of tinting it.
                    Icon(ImageVector.vectorResource(R.drawable.ic_menu), contentDescription = "menu", tint = Color.Unspecified)
                }
            }
        }
    }
}

/**
 * The service's details as fetchServiceDetail brings them; each shift shows its car and driver,
 * whom the call button phones.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun HomeSceenDetailsSheet(
    serviceViewModel: ServiceViewModel,
    sheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope
) {
    // Used by makePhoneCall to place the call.
    val context = LocalContext.current
    // Delegating with by recomposes the sheet on each new detail state.
    val detailState by serviceViewModel.detailState.collectAsState()
    val bold = FontFamily(Font(R.font.yekan_bakh_bold))
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            HomeServiceDetailsLabel.content(this)
            Spacer(Modifier.weight(1f))
            // hide() suspends, so it runs on the shared scope.
            IconButton(onClick = { coroutineScope.launch { sheetState.hide() } }) {
                HomeSheetCloseIcon.invoke()
            }
        }
        // Idle shows the same spinner as Loading, so a sheet whose fetch hasn't started looks like
        // one in progress.
        when (val state = detailState) {
            is ServiceDetailUiState.Idle, is ServiceDetailUiState.Loading ->
                CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally), color = AppTheme.colors.primaryOrange)
            is ServiceDetailUiState.Error ->
                Text(text = state.message, color = Color.Red, fontSize = 14.sp, fontFamily = bold)
            is ServiceDetailUiState.Success -> {
                val detail = state.detail
                Text(text = detail.shuttleServiceName, color = AppTheme.colors.black, fontSize = 18.sp, fontFamily = bold)
                Text(
                    text = "${detail.originRouteStationName} - ${detail.destinationRouteStationName}",
                    color = AppTheme.colors.black, fontSize = 14.sp, fontFamily = bold
                )
                // The start and end dates are shown exactly as received, joined by a dash.
                Text(
                    text = "${detail.serviceShamsiStartDate} - ${detail.serviceShamsiEndDate}",
                    color = Color.Gray, fontSize = 14.sp, fontFamily = bold
                )
                // One block per shift, each with a divider above it; an empty list leaves only the
                // header lines.
                detail.shiftDetails.forEach { shift ->
                    val car = shift.carInfo
                    Divider(modifier = Modifier.padding(vertical = 8.dp))
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = "${shift.workShiftStateName}  ${shift.originRouteStationArivalTime}",
                                color = AppTheme.colors.black, fontSize = 14.sp, fontFamily = bold
                            )
                            Text(text = "${car.carTypeName} ${car.carColorName}", color = Color.Gray, fontSize = 13.sp, fontFamily = bold)
                            // The four pelak segments, joined by single spaces in field order.
                            Text(
                                text = "${car.pelakFirstSegment} ${car.pelakSecondSegment} ${car.pelakThirdSegment} ${car.pelakFourthSegment}",
                                color = Color.Gray, fontSize = 13.sp, fontFamily = bold
                            )
                            Text(text = car.driverFullName, color = AppTheme.colors.black, fontSize = 14.sp, fontFamily = bold)
                        }
                        // Each shift's button phones that shift's own driver.
                        IconButton(onClick = { makePhoneCall(context, car.driverMobile) }, content = HomeDriverCallIcon.content)
                    }
                }
            }
        }
        // Space under the last line of the sheet.
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * The event types to report; picking one asks for its description, and sending shows
 * PassengerEventViewModel's send state: a spinner while sending, the error as a toast, and on
 * success the dialog and the sheet close.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun HomeSceenReportSheet(
    eventViewModel: PassengerEventViewModel,
    sheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope
) {
    val context = LocalContext.current
    // The event types offered as rows in the list below.
    val eventTypes by eventViewModel.events.collectAsState()
    val sendState by eventViewModel.sendState.collectAsState()
    // May be null when no location is known yet.
    val currentLocation by eventViewModel.currentLocation.collectAsState()
    // Together with showDescDialog, decides whether the description dialog is shown.
    val selectedEvent = remember { mutableStateOf<PassengerEventType?>(null) }
    val descriptionInput = remember { mutableStateOf("") }
    val showDescDialog = remember { mutableStateOf(false) }

    // Keyed on sendState, so the effect runs once per change. On Success it closes the dialog and
    // then suspends until the sheet is hidden.
    LaunchedEffect(sendState) {
        when (val state = sendState) {
            is PassengerEventViewModel.SendState.Success -> {
                showDescDialog.value = false
                // Called directly because the effect already runs in a coroutine.
                sheetState.hide()
            }
            is PassengerEventViewModel.SendState.Error -> CustomToast.showError(context, state.msg)
            else -> Unit
        }
    }

    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            HomeSendReportLabel.content(this)
            Spacer(Modifier.weight(1f))
            IconButton(onClick = { coroutineScope.launch { sheetState.hide() } }) {
                HomeSheetCloseIcon.invoke()
            }
        }
        // heightIn caps the list at 400dp, so a long list scrolls inside the sheet.
        LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 400.dp)) {
            // Rows are addressed by index, and ReportEventItemContent receives the whole list with
            // each index.
            items(eventTypes.size) { index ->
                ReportEventItemContent(eventTypes, selectedEvent, descriptionInput, showDescDialog, index)
            }
        }
    }

    // The local copy lets event be smart-cast to non-null inside the dialog's lambdas.
    val event = selectedEvent.value
    // Both the flag and a chosen event are needed before the dialog is shown.
    if (showDescDialog.value && event != null) {
        // Confirm sends the event id, the description and the location, using 0.0 for each
        // coordinate when no location is known. Cancel and a tap outside only close the dialog and
        // leave the send state as it is.
        AlertDialog(
            onDismissRequest = { showDescDialog.value = false },
            title = {
                Text(text = event.title, color = AppTheme.colors.black, fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)))
            },
            text = { ReportDescriptionContent(descriptionInput)() },
            confirmButton = {
                Button(
                    onClick = {
                        eventViewModel.sendEvent(
                            event.id,
                            descriptionInput.value,
                            currentLocation?.latitude ?: 0.0,
                            currentLocation?.longitude ?: 0.0
                        )
                    },
                    enabled = sendState !is PassengerEventViewModel.SendState.Loading,
                    colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.primaryOrange)
                ) {
                    // The same Loading check both disables the button and swaps its label for a
                    // 20dp spinner.
                    if (sendState is PassengerEventViewModel.SendState.Loading) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White)
                    } else {
                        // Passes the button's RowScope on to the label.
                        HomeReportSendLabel.invoke(this)
                    }
                }
            },
            dismissButton = {
                Button(
                    onClick = { showDescDialog.value = false },
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Gray)
                ) { HomeReportCancelLabel.invoke(this) }
            },
            containerColor = AppTheme.colors.white
        )
    }
}
