/*
 * Builds the passenger registration form: four typed fields, two pickers for organization and work
 * shift that open a modal bottom sheet, and a submit button, drawn right-to-left over a tinted
 * background pattern. Field values and their errors live in RegistrationViewModels, and the screen
 * reads them as flows and State. Every edit, clear and pick goes back through the view model's
 * setters and validators. OrganizationViewModel and WorkShiftViewModel supply the two sheet lists,
 * which are loaded each time the screen enters composition. Submitting calls attemptToRegister,
 * and the signUpResult stream, collected for as long as the screen is shown, decides what happens
 * next. The one-argument RegisterScreen is the navigation entry and builds the route to the code
 * step from the view model's current values.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import ir.calvarex.calvarex_passenger.Model.Organization
import ir.calvarex.calvarex_passenger.Model.WorkShift
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.ViewModel.OrganizationViewModel
import ir.calvarex.calvarex_passenger.ViewModel.RegistrationViewModels
import ir.calvarex.calvarex_passenger.ViewModel.WorkShiftViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import kotlinx.coroutines.launch

/**
 * The full registration form. The three view models default to Hilt instances, and the navigation
 * callbacks come from the caller. The sheet, the form and the submit button all read and write the
 * same RegistrationViewModels, so any state shown here has a single owner there. The opt-in is
 * needed for the Material 2 ModalBottomSheetLayout and its state, which this screen uses alongside
 * Material 3 fields and buttons.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RegisterScreen(
    viewModel: RegistrationViewModels = hiltViewModel(),
    orgViewModel: OrganizationViewModel = hiltViewModel(),
    shiftViewModel: WorkShiftViewModel = hiltViewModel(),
    navController: NavHostController,
    onNext: () -> Unit,
    onBack: () -> Unit
) {
    // Called on every recomposition of the screen, with the theme's white and a true flag; what
    // the flag does is decided inside CustomStatusBar.
    CustomStatusBar(AppTheme.colors.white, true)
    val context = LocalContext.current
    // The field values are flows, collected into Compose state. The matching errors are read
    // straight from Compose State. A null error means the field is currently valid, and any
    // non-null error, even an empty string, marks the field as in error.
    val first by viewModel.firstName.collectAsState()
    val firstError by viewModel.firstNameError
    val last by viewModel.lastName.collectAsState()
    val lastError by viewModel.lastNameError
    val national by viewModel.nationalCode.collectAsState()
    val nationalError by viewModel.nationalCodeError
    val phone by viewModel.phoneNumber.collectAsState()
    val phoneError by viewModel.phoneError
    val organ by viewModel.organName.collectAsState()
    val organError by viewModel.organNameError
    val shift by viewModel.shiftName.collectAsState()
    val shiftError by viewModel.shiftNameError
    // Drives the submit button: while true the button is disabled and its top padding changes.
    val isLoading by viewModel.isLoading

    // Keyed on Unit, so both loads run once each time the screen enters composition, for example
    // again after coming back to this destination. They do not rerun on recomposition.
    LaunchedEffect(Unit) {
        orgViewModel.loadOrgans()
        shiftViewModel.loadShifts()
    }

    // The sheet reads these lists directly, so a sheet opened before loading finishes shows
    // whatever the flows hold at that moment.
    val organizations by orgViewModel.organizations.collectAsState()
    val shifts by shiftViewModel.shifts.collectAsState()

    // Keyed on Unit, so the collector starts once and keeps the onNext and context captured at
    // that moment. Recomposition neither restarts it nor picks up new lambdas. Each emitted Result
    // is routed by SignUpResultCollector: on to login, a toast, or onNext.
    LaunchedEffect(Unit) {
        viewModel.signUpResult.collect(SignUpResultCollector(viewModel, navController, context, onNext))
    }

    // Starts hidden. With skipHalfExpanded set, show() goes straight from hidden to fully
    // expanded, with no half-open stop in between.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // show() and hide() are suspend functions while click handlers are not, so every sheet move is
    // launched in this scope. The scope is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Which list the bottom sheet shows: "ORGAN" or "SHIFT"
    val sheetTitle = remember { mutableStateOf("ORGAN") }

    // With gestures off the sheet cannot be dragged or swiped. The close button and each selection
    // hide it by launching hide() in coroutineScope. The body passed after sheetContent is the
    // form itself, drawn underneath the sheet.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        sheetShape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp),
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.8f)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Close button
                Surface(
                    modifier = Modifier
                        .size(35.dp)
                        .align(Alignment.Start),
                    shape = CircleShape,
                    color = AppTheme.colors.white,
                    border = BorderStroke(1.dp, AppTheme.colors.error)
                ) {
                    // Hides the sheet without changing any field. The organization and shift stay
                    // as they were before the sheet opened.
                    IconButton(
                        onClick = {
                            coroutineScope.launch {
                                sheetState.hide()
                            }
                        }
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Close",
                            tint = Color.Black,
                            modifier = Modifier.size(16.dp)
                        )
                    }
                }

                // Keeps 8dp between the close button and the first list row.
                Spacer(Modifier.height(8.dp))

                // Forces right-to-left for the list. SheetList also sets right-to-left itself,
                // because both calls pass rtl = true.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                // Any value other than "ORGAN" shows the shift list. The two picker boxes in the
                // form set this value just before they open the sheet.
                if (sheetTitle.value == "ORGAN") {
                    // A selection writes the organization's id and title into the view model, then
                    // hides the sheet.
                    AppearanceOrganizations(
                        list = organizations,
                        rtl = true,
                        padding = PaddingValues(0.dp),
                        onSelect = { org: Organization ->
                            viewModel.organId.value = org.id
                            viewModel.setOrgans(org.title)
                            coroutineScope.launch { sheetState.hide() }
                        }
                    )
                } else {
                    // A selection stores the shift's id and title, then hides the sheet.
                    AppearanceShifts(
                        list = shifts,
                        rtl = true,
                        padding = PaddingValues(0.dp),
                        onSelect = { sh: WorkShift ->
                            viewModel.shiftId.value = sh.id
                            viewModel.setShifts(sh.title)
                            coroutineScope.launch { sheetState.hide() }
                        }
                    )
                }
                }
            }
        }
    ) {
        // Stacks two layers: the pattern image at the bottom and the tinted form column above it.
        Box(modifier = Modifier.fillMaxSize()) {
            // Background pattern
            Image(
                painter = painterResource(id = R.drawable.vehicle_pattern),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                alpha = 0.4f
            )

            // A 70%-opaque primaryPersian layer over the 40%-alpha pattern, so only a faint trace
            // of the pattern shows through behind the form.
            Column(
                Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.primaryPersian.copy(alpha = 0.7f))
            ) {
                // Right-to-left for the top bar and the form, so "start" means the right edge
                // here. For example, the top bar's 16dp start padding places the back button 16dp
                // from the right side.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    // Back first clears the view model's registration state and then calls onBack.
                    // The one-argument entry wires onBack to popBackStack.
                    RegisterTopBar(
                        onBackClick = {
                            viewModel.resetRegisterState()
                            // navigate back
                            onBack()
                        }
                    )

                    // Form inputs and submit button
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(start = 16.dp, end = 16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Bottom
                    ) {
                        // Built once per recomposition and shared by all six fields, so a color
                        // change here affects every field. The unfocused and disabled colors
                        // match, so the two disabled picker fields look like the editable ones.
                        val textFieldColors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = AppTheme.colors.black,
                            unfocusedTextColor = AppTheme.colors.black,
                            focusedPlaceholderColor = AppTheme.colors.warning,
                            unfocusedPlaceholderColor = AppTheme.colors.warning,
                            focusedContainerColor = AppTheme.colors.white,
                            unfocusedContainerColor = AppTheme.colors.white,
                            focusedLeadingIconColor = AppTheme.colors.primary,
                            unfocusedLeadingIconColor = AppTheme.colors.primary,
                            focusedTrailingIconColor = AppTheme.colors.primary,
                            unfocusedTrailingIconColor = AppTheme.colors.primary,
                            focusedBorderColor = AppTheme.colors.primary,
                            unfocusedBorderColor = AppTheme.colors.greyScale400.copy(alpha = 0.8f),
                            cursorColor = AppTheme.colors.primary,
                            focusedLabelColor = AppTheme.colors.primary,
                            unfocusedLabelColor = AppTheme.colors.greyScale400,
                            // The two picker fields are disabled so their Box gets the tap; they
                            // keep the unfocused look.
                            disabledTextColor = AppTheme.colors.black,
                            disabledContainerColor = AppTheme.colors.white,
                            disabledLeadingIconColor = AppTheme.colors.primary,
                            disabledTrailingIconColor = AppTheme.colors.primary,
                            disabledBorderColor = AppTheme.colors.greyScale400.copy(alpha = 0.8f),
                            disabledLabelColor = AppTheme.colors.greyScale400
                        )

                        // Each keystroke goes straight to setFirstName. The clear button appears
                        // only while the field has text. It empties the field and then runs
                        // validateFirstName, so the error is recomputed for the empty value at
                        // once. The same pattern repeats for the next three fields with their own
                        // setter and validator.
                        OutlinedTextField(
                            value = first,
                            onValueChange = { viewModel.setFirstName(it) },
                            label = { Text("نام") },
                            isError = firstError != null,
                            supportingText = { firstError?.let { Text(it, color = AppTheme.colors.error) } },
                            singleLine = true,
                            leadingIcon = { Icon(painterResource(R.drawable.ic_person), null) },
                            trailingIcon = { if (first.isNotEmpty()) IconButton(onClick = { viewModel.setFirstName(""); viewModel.validateFirstName() }) { Icon(painterResource(R.drawable.ic_x_mark), null) } },
                            modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = textFieldColors,
                            maxLines = 1
                        )

                        OutlinedTextField(
                            value = last,
                            onValueChange = { viewModel.setLastName(it) },
                            label = { Text("نام خانوادگی") },
                            isError = lastError != null,
                            supportingText = { lastError?.let { Text(it, color = AppTheme.colors.error) } },
                            singleLine = true,
                            leadingIcon = { Icon(painterResource(R.drawable.ic_person), null) },
                            trailingIcon = { if (last.isNotEmpty()) IconButton(onClick = { viewModel.setLastName(""); viewModel.validateLastName() }) { Icon(painterResource(R.drawable.ic_x_mark), null) } },
                            modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = textFieldColors,
                            maxLines = 1
                        )

                        // KeyboardType.Number only picks the soft keyboard. Pasted text or input
                        // from a hardware keyboard still reaches setNationalCode unchanged, so any
                        // check on the characters belongs to the view model.
                        OutlinedTextField(
                            value = national,
                            onValueChange = { viewModel.setNationalCode(it) },
                            label = { Text("کد ملی") },
                            isError = nationalError != null,
                            supportingText = { nationalError?.let { Text(it, color = AppTheme.colors.error) } },
                            singleLine = true,
                            leadingIcon = { Icon(painterResource(R.drawable.ic_fingerprint), null) },
                            trailingIcon = { if (national.isNotEmpty()) IconButton(onClick = { viewModel.setNationalCode(""); viewModel.validateNationalCode() }) { Icon(painterResource(R.drawable.ic_x_mark), null) } },
                            modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = textFieldColors,
                            keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(keyboardType = KeyboardType.Number),
                            maxLines = 1
                        )

                        // KeyboardType.Phone only chooses the keyboard layout. It does not limit
                        // what setPhoneNumber receives.
                        OutlinedTextField(
                            value = phone,
                            onValueChange = { viewModel.setPhoneNumber(it) },
                            label = { Text("شماره تلفن همراه") },
                            isError = phoneError != null,
                            supportingText = { phoneError?.let { Text(it, color = AppTheme.colors.error) } },
                            singleLine = true,
                            leadingIcon = { Icon(painterResource(R.drawable.ic_phone), null) },
                            trailingIcon = { if (phone.isNotEmpty()) IconButton(onClick = { viewModel.setPhoneNumber(""); viewModel.validatePhone() }) { Icon(painterResource(R.drawable.ic_x_mark), null) } },
                            modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = textFieldColors,
                            keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(keyboardType = KeyboardType.Phone),
                            maxLines = 1
                        )

                        // first Box have clickable modifier
                        Box(modifier = Modifier.clickable {
                            // The list type is set before show() is launched, so the sheet
                            // composes the organization list when it opens.
                            sheetTitle.value = "ORGAN"
                            coroutineScope.launch {
                                sheetState.show()
                            }
                        }) {
                            // Read-only and disabled, so typing never fires onValueChange. The
                            // value changes only through setOrgans, called by a sheet selection or
                            // by the clear button below.
                            OutlinedTextField(
                                value = organ,
                                onValueChange = { viewModel.setOrgans(it) },
                                label = { Text("نام ادارگی مورد نظر") },
                                isError = organError != null,
                                supportingText = {
                                    organError?.let {
                                        // An empty error string still makes isError true, so the
                                        // field gets error colors and the error icon. Only the
                                        // text line below it is left out. For example, an error of
                                        // "" shows the red icon with no message, while null shows
                                        // neither.
                                        if (it.isNotEmpty())
                                            Text(it, color = AppTheme.colors.error)
                                    }
                                },
                                singleLine = true,
                                readOnly = true,
                                // A field takes taps for its own focus, so the Box's click would
                                // never come; disabled, it lets them through.
                                enabled = false,
                                leadingIcon = { Icon(painterResource(R.drawable.ic_organ), null) },
                                trailingIcon = {
                                    Row {
                                        // Shown for any non-null error. The IconButton is
                                        // disabled, so the icon is display only and does nothing
                                        // when tapped.
                                        if (organError != null) {
                                            IconButton(enabled = false, onClick = { /* no-op */ }) {
                                                Icon(
                                                    painterResource(R.drawable.ic_error),
                                                    contentDescription = null,
                                                    tint = AppTheme.colors.error
                                                )
                                            }
                                        }
                                        // Clearing empties the organization title and then runs
                                        // validateOrgans, so the error state is recomputed for the
                                        // empty value. organId is not touched here.
                                        if (organ.isNotEmpty()) {
                                            IconButton(
                                                onClick = {
                                                    viewModel.setOrgans("")
                                                    viewModel.validateOrgans()
                                                }
                                            ) {
                                                Icon(painterResource(R.drawable.ic_x_mark), null)
                                            }
                                        }
                                    }
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 8.dp, end = 8.dp),
                                shape = RoundedCornerShape(10.dp),
                                colors = textFieldColors,
                                maxLines = 1
                            )
                        }

                        // second Box have clickable modifier
                        Box(modifier = Modifier.clickable {
                            // Same as the organization box, but it selects the shift list before
                            // opening the sheet.
                            sheetTitle.value = "SHIFT"
                            coroutineScope.launch {
                                sheetState.show()
                            }
                        }) {
                            // Read-only and disabled like the organization field. Its value
                            // changes only through setShifts, from a sheet selection or the clear
                            // button.
                            OutlinedTextField(
                                value = shift,
                                onValueChange = { viewModel.setShifts(it) },
                                label = { Text("شیفت کاری") },
                                isError = shiftError != null,
                                supportingText = {
                                    shiftError?.let {
                                        // An empty error still turns isError on while printing no
                                        // message, the same as the organization field.
                                        if (it.isNotEmpty())
                                            Text(it, color = AppTheme.colors.error)
                                    }
                                },
                                singleLine = true,
                                readOnly = true,
                                // A field takes taps for its own focus, so the Box's click would
                                // never come; disabled, it lets them through.
                                enabled = false,
                                leadingIcon = { Icon(painterResource(R.drawable.ic_shift), null) },
                                trailingIcon = {
                                    Row {
                                        // A display-only error icon in a disabled IconButton,
                                        // shown whenever shiftError is non-null.
                                        if (shiftError != null) {
                                            IconButton(enabled = false, onClick = { /* no-op */ }) {
                                                Icon(
                                                    painterResource(R.drawable.ic_error),
                                                    contentDescription = null,
                                                    tint = AppTheme.colors.error
                                                )
                                            }
                                        }
                                        // Clearing empties the shift title and reruns
                                        // validateShifts. shiftId keeps its last value.
                                        if (shift.isNotEmpty()) {
                                            IconButton(
                                                onClick = {
                                                    viewModel.setShifts("")
                                                    viewModel.validateShifts()
                                                }
                                            ) {
                                                Icon(painterResource(R.drawable.ic_x_mark), null)
                                            }
                                        }
                                    }
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 8.dp, end = 8.dp),
                                shape = RoundedCornerShape(10.dp),
                                colors = textFieldColors,
                                maxLines = 1
                            )
                        }

                        // When idle, this spacer plus the button's 12dp top padding leave 24dp
                        // above the button. While isLoading the padding drops to 0, leaving 12dp,
                        // and the button is disabled, so a second attempt cannot start until the
                        // flag clears. On each tap the national-code error is cleared before
                        // attemptToRegister runs, so the attempt starts without the earlier error.
                        Spacer(modifier = Modifier.height(12.dp))

                        // Submit
                        Button(
                            enabled = !isLoading,
                            onClick = {
                                viewModel.resetNationalCodeError()
                                viewModel.attemptToRegister()
                            },
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.primary),
                            modifier = Modifier
                                .padding(start = 8.dp, end = 8.dp, top = if (isLoading) 0.dp else 12.dp)
                                .fillMaxWidth()
                                .height(54.dp)
                                .then(
                                    if (isLoading)
                                        Modifier
                                            .padding(0.dp)
                                            .height(0.dp)
                                    else
                                        Modifier
                                ),
                            contentPadding = PaddingValues(0.dp),
                            elevation = ButtonDefaults.buttonElevation(
                                defaultElevation = 0.dp,
                                pressedElevation = 0.dp,
                                disabledElevation = 0.dp
                            )
                        ) {
                            // contentPadding is 0, so this row fills the 54dp-high button and
                            // centers its content. Under right-to-left layout the icon, listed
                            // first, sits to the right of the label.
                            Row(
                                modifier = Modifier.fillMaxSize(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Center
                            ) {
                                // The end padding falls on the icon's left side in right-to-left
                                // layout, leaving 16dp between the icon and the label.
                                Icon(
                                    painterResource(R.drawable.ic_arrow_left),
                                    contentDescription = null,
                                    tint = AppTheme.colors.white,
                                    modifier = Modifier.padding(end = 16.dp)
                                )
                                // The 12dp vertical padding keeps the label's tap area and height
                                // even inside the zero-padded button.
                                Text(text = "ارسال اطلاعات", color = Color.White, style = AppTheme.typography.body, modifier = Modifier.padding(vertical = 12.dp))
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The registration destination. After the server has sent the code, the form's values go on to
 * the code step in its route.
 */
@Composable
fun RegisterScreen(navController: NavHostController) {
    // The view model is held in a local value so that the onNext lambda below reads the same
    // instance the form writes to.
    val viewModel: RegistrationViewModels = hiltViewModel()
    // onNext reads the view model's .value fields at the moment it is called, not when this is
    // composed. So the route carries whatever the form held when the sign-up result arrived, even
    // though the collector captured this lambda only once. Both ids go along with the two titles.
    RegisterScreen(
        viewModel = viewModel,
        navController = navController,
        onNext = {
            navController.navigate(
                Screen.ConfirmForOtpRegisteration.createRoute(
                    viewModel.phoneNumber.value,
                    viewModel.firstName.value,
                    viewModel.lastName.value,
                    viewModel.nationalCode.value,
                    viewModel.shiftName.value,
                    viewModel.shiftId.value,
                    viewModel.organName.value,
                    viewModel.organId.value
                )
            )
        },
        onBack = { navController.popBackStack() }
    )
}

/** The round back button above the form. */
@Composable
fun RegisterTopBar(onBackClick: () -> Unit) {
    // Fills the width so the back button can sit at the start edge, 16dp in and 20dp down. Inside
    // the form's right-to-left provider, the start edge is the right side.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 20.dp)
    ) {
        // A 35dp white circle with an orange 1dp border, the same size as the sheet's close
        // button.
        Surface(
            modifier = Modifier.size(35.dp),
            shape = CircleShape,
            color = AppTheme.colors.white,
            border = BorderStroke(1.dp, AppTheme.colors.primaryOrange)
        ) {
            // The whole circle is the tap target. Its content comes from
            // RegisterScreenIcons.backArrowIcon, and the click goes straight to onBackClick.
            IconButton(onClick = onBackClick, content = RegisterScreenIcons.backArrowIcon)
        }
    }
}

/** The organizations of the sheet, one row each by title. */
@Composable
fun AppearanceOrganizations(list: List<Organization>, rtl: Boolean, padding: PaddingValues, onSelect: (Organization) -> Unit) =
    SheetList(list.map { it.title }, rtl, padding) { onSelect(list[it]) }

/** The work shifts of the sheet, one row each by title. */
@Composable
fun AppearanceShifts(list: List<WorkShift>, rtl: Boolean, padding: PaddingValues, onSelect: (WorkShift) -> Unit) =
    SheetList(list.map { it.title }, rtl, padding) { onSelect(list[it]) }

/**
 * Draws one tappable row per title and reports the tapped index. The two wrappers above build
 * titles with list.map, so index i always points to list[i] in the caller's list. An empty list
 * draws nothing, and the sheet then shows only its close button.
 */
@Composable
private fun SheetList(titles: List<String>, rtl: Boolean, padding: PaddingValues, onClick: (Int) -> Unit) {
    // rtl chooses the layout direction for the rows. Both current callers pass true.
    CompositionLocalProvider(LocalLayoutDirection provides if (rtl) LayoutDirection.Rtl else LayoutDirection.Ltr) {
        LazyColumn(modifier = Modifier.fillMaxWidth(), contentPadding = padding) {
            // Rows are created lazily by index. titles is read at composition, so a new list from
            // the flows recomposes the rows.
            items(titles.size) { index ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onClick(index) }
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Every row uses the bold font resource at 16sp. The FontFamily is built again
                    // each time a row composes.
                    Text(
                        text = titles[index],
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                        color = AppTheme.colors.black
                    )
                }
                // A divider follows every row, including the last one.
                HorizontalDivider()
            }
        }
    }
}
