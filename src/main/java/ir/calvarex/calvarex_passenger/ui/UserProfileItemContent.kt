/*
 * Builds the passenger profile form as one lazy-list item, reading and writing the fields held in
 * ProfileViewModel. The caller creates every MutableState passed in and also reads it, so picker
 * visibility, dropdown state and selected names stay outside this function. Several text fields
 * are editable only while their matching initial value in the view model is empty. Once an initial
 * value is present, the field is drawn with DisableCalvarexTextField and a no-op callback. The
 * organization and shift rows set currentList, ask their own view model to load data, and open the
 * shared bottom sheet. The form ends with an osmdroid map preview that centres on the saved
 * coordinates and navigates to the map editor when tapped.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.ViewModel.OrganizationViewModel
import ir.calvarex.calvarex_passenger.ViewModel.ProfileViewModel
import ir.calvarex.calvarex_passenger.ViewModel.WorkShiftViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import ir.calvarex.calvarex_passenger.activity.theme.DisableCalvarexTextField
import ir.calvarex.calvarex_passenger.activity.theme.CalvarexPhoneTextField
import ir.calvarex.calvarex_passenger.activity.theme.CalvarexPostalCodeTextField
import ir.calvarex.calvarex_passenger.activity.theme.CalvarexTextField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

/**
 * Extension on LazyItemScope, so it must be called from inside a LazyColumn item block. It returns
 * nothing and only emits UI. All results reach the caller through the view models and the
 * MutableState arguments. ExperimentalMaterialApi is opted in because of ExposedDropdownMenuBox
 * and ModalBottomSheetState. genderOptions maps display text to the Boolean stored in
 * genderStatus. disabilityOptions maps display text to the Int stored in disabilityStatus. mapView
 * may be null, in which case the map factory builds a new view.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun LazyItemScope.UserProfileFormItems(
    viewModel: ProfileViewModel,
    showPicker: MutableState<Boolean>,
    currentField: MutableState<Field>,
    orgViewModel: OrganizationViewModel,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    currentList: MutableState<String>,
    organizationName: MutableState<String>,
    shiftViewModel: WorkShiftViewModel,
    workShiftName: MutableState<String>,
    genderExpanded: MutableState<Boolean>,
    genderLabel: MutableState<String>,
    genderOptions: List<Pair<String, Boolean>>,
    disabilityExpanded: MutableState<Boolean>,
    disabilityLabel: MutableState<String>,
    disabilityOptions: List<Pair<String, Int>>,
    mapView: MapView?,
    navController: NavHostController,
    markerState: MutableState<Marker?>
) {
        // The vertical gap placed before every field below. Changing it spaces the whole form
        // evenly.
        val fieldSpacing = 20.dp
        // Corner radius shared by all outlined fields and the map clip. It is also reused as the
        // 10dp gap above the map.
        val cornerRadius = 10.dp
        Spacer(modifier = Modifier.height(30.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unlike the locked fields further down, this call still forwards edits into
            // firstName. That means any change DisableCalvarexTextField reports is written back to
            // the view model.
            DisableCalvarexTextField(
                value = viewModel.firstName.value,
                onValueChange = { viewModel.firstName.value = it },
                label = "نام",
            )
        }



        Spacer(modifier = Modifier.height(fieldSpacing))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Same pattern as the first name, bound to lastName with a write-back callback.
            DisableCalvarexTextField(
                value = viewModel.lastName.value,
                onValueChange = { viewModel.lastName.value = it },
                label = "نام خانوادگی",
            )
        }



        Spacer(modifier = Modifier.height(fieldSpacing))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // National code uses the same write-back pattern, bound to nationalCode.
            DisableCalvarexTextField(
                value = viewModel.nationalCode.value,
                onValueChange = { viewModel.nationalCode.value = it },
                label = "کد ملی",
            )
        }


        Spacer(modifier = Modifier.height(fieldSpacing))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The field shows shamsiBirthDate as text. A click only records Field.BIRTH_DATE in
            // currentField and raises showPicker. The caller's picker reads both states to know
            // that the chosen date belongs to the birth date.
            DatePickerField(
                label = "تاریخ تولد",
                value = viewModel.shamsiBirthDate.value,
                onClick = {
                    currentField.value = Field.BIRTH_DATE;
                    showPicker.value = true
                }
            )
        }


        Spacer(modifier = Modifier.height(fieldSpacing))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Input longer than 11 characters is ignored rather than cut, so the previous value
            // stays. For example, pasting a 12-digit string leaves mobile unchanged. Shorter
            // input, including an empty string, is stored as is.
            CalvarexPhoneTextField(
                value = viewModel.mobile.value,
                onValueChange = {
                    if (it.length <= 11) viewModel.mobile.value = it
                },
                label = "موبایل"
            )
        }


        Spacer(modifier = Modifier.height(fieldSpacing))
        // Personnel code is editable only while initialPersonalCode is empty. When it is
        // non-empty, for example "1234", the else branch draws the locked field instead.
        if (viewModel.initialPersonalCode.value.isEmpty()) {
            CalvarexTextField(
                value = viewModel.personnelCode.value,
                onValueChange = { viewModel.personnelCode.value = it },
                label = "کد پرسنلی"
            )

        }
        else {
            // The no-op callback means personnelCode cannot change through this field once an
            // initial code exists.
            DisableCalvarexTextField(
                value = viewModel.personnelCode.value,
                onValueChange = { },
                label = "کد پرسنلی",
            )

        }


        Spacer(modifier = Modifier.height(fieldSpacing))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The terminal name is display only. The value comes solely from
            // organizationBranchName and the callback discards any input.
            DisableCalvarexTextField(
                value = viewModel.organizationBranchName.value,
                onValueChange = { },
                label = "نام ترمینال",
            )
        }


        Spacer(modifier = Modifier.height(fieldSpacing))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {


            // The text field inside is disabled, so this Box's clickable handles the tap. "ORGAN"
            // in currentList tells the shared bottom sheet which list to show, and loadOrgans
            // fills it. sheetState.show is a suspend function, so it runs in the caller's scope.
            // weight(1f) gives the Box the full row width.
            Box(
                Modifier.weight(1f).clickable(onClick = {
                    currentList.value = "ORGAN";
                    orgViewModel.loadOrgans()
                    scope.launch { sheetState.show() } // باز کردن شیت
                }),
                contentAlignment = Alignment.TopStart
            ) {
                // enabled = false with readOnly means the user cannot type here. The shown text is
                // the caller's organizationName, which changes only when something outside this
                // function writes it. The label and placeholder are empty strings, so the field
                // has no visible caption. The disabled colours are the ones in effect.
                OutlinedTextField(
                    value = organizationName.value,
                    onValueChange = { },
                    enabled = false,
                    readOnly = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        disabledTextColor = Color.Gray.copy(alpha = 0.75f),
                        backgroundColor = Color.White,
                        disabledBorderColor = Color.Gray.copy(alpha = 0.75f),
                        disabledLabelColor = Color.Gray.copy(alpha = 0.75f)
                    ),
                    label = {
                        Text(
                            text = "",
                            style = TextStyle(
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                            )
                        )
                    },
                    placeholder = {
                        Text(
                            text = "",
                            style = TextStyle(
                                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                            )
                        )
                    },
                    textStyle = LocalTextStyle.current.copy(
                        fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                    ),
                    shape = RoundedCornerShape(cornerRadius),
                    trailingIcon = {
                        Icon(
                            imageVector = Icons.Filled.ArrowDropDown,
                            contentDescription = "انتخاب از لیست",
                            tint = Color.Gray.copy(alpha = 0.75f)
                        )
                    }, modifier = Modifier.fillMaxWidth()
                )

            }


        }



        Spacer(modifier = Modifier.height(fieldSpacing))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Same flow as the organization picker, but currentList is "SHIFT" and
            // shiftViewModel.loadShifts fills the list before the shared sheet opens.
            Box(
                Modifier.weight(1f).clickable(onClick = {
                    currentList.value = "SHIFT";
                    shiftViewModel.loadShifts()
                    scope.launch { sheetState.show() } // باز کردن شیت
                }),
                contentAlignment = Alignment.TopStart
            ) {
                // Read-only display of the caller's workShiftName. It uses the same disabled
                // styling as the organization field, so both pickers look alike.
                OutlinedTextField(
                    value = workShiftName.value,
                    onValueChange = { },
                    enabled = false,
                    readOnly = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        disabledTextColor = Color.Gray.copy(alpha = 0.75f),
                        backgroundColor = Color.White,
                        disabledBorderColor = Color.Gray.copy(alpha = 0.75f),
                        disabledLabelColor = Color.Gray.copy(alpha = 0.75f)
                    ),
                    label = {
                        Text(
                            text = "",
                            style = TextStyle(
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                            )
                        )
                    },
                    placeholder = {
                        Text(
                            text = "",
                            style = TextStyle(
                                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                            )
                        )
                    },
                    textStyle = LocalTextStyle.current.copy(
                        fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                    ),
                    shape = RoundedCornerShape(cornerRadius),
                    trailingIcon = {
                        Icon(
                            imageVector = Icons.Filled.ArrowDropDown,
                            contentDescription = "انتخاب از لیست",
                            tint = Color.Gray.copy(alpha = 0.75f)
                        )
                    }, modifier = Modifier.fillMaxWidth()
                )

            }
        }



        Spacer(modifier = Modifier.height(fieldSpacing))
        // Department is editable only while initialDepartment is empty. Otherwise the locked field
        // shows departmentName and drops any input.
        if (viewModel.initialDepartment.value.isEmpty()) {
            CalvarexTextField(
                value = viewModel.departmentName.value,
                onValueChange = { viewModel.departmentName.value = it },
                label = "بخش"
            )
        }
        else {
            DisableCalvarexTextField(
                value = viewModel.departmentName.value,
                onValueChange = { },
                label = "بخش",
            )
        }


        Spacer(modifier = Modifier.height(fieldSpacing))
        // Sub-department follows the same rule, keyed on initialSubDepartment.
        if (viewModel.initialSubDepartment.value.isEmpty()) {
            CalvarexTextField(
                value = viewModel.subDepartmentName.value,
                onValueChange = { viewModel.subDepartmentName.value = it },
                label = "زیر بخش"
            )

        }
        else {
            DisableCalvarexTextField(
                value = viewModel.subDepartmentName.value,
                onValueChange = { },
                label = "زیر بخش",
            )

        }


        Spacer(modifier = Modifier.height(fieldSpacing))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The requested expanded value is written straight into genderExpanded, so tapping the
            // anchor field opens or closes the menu.
            ExposedDropdownMenuBox(
                expanded = genderExpanded.value,
                onExpandedChange = { genderExpanded.value = it },
                modifier = Modifier.weight(1f)
            ) {
                // enabled = true with readOnly keeps the field tappable for the dropdown box while
                // blocking typing. Because the field is enabled, the disabled colours set here do
                // not apply. The text shown is whatever genderLabel holds.
                OutlinedTextField(
                    value = genderLabel.value,
                    onValueChange = { },
                    readOnly = true,
                    enabled = true,

                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        disabledTextColor = Color.Gray.copy(alpha = 0.75f),
                        backgroundColor = Color.White,
                        disabledBorderColor = Color.Gray.copy(alpha = 0.75f),
                        disabledLabelColor = Color.Gray.copy(alpha = 0.75f)
                    ),

                    label = {
                        Text(
                            "جنسیت",
                            style = TextStyle(
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                            )
                        )
                    },


                    textStyle = LocalTextStyle.current.copy(
                        fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                    ),
                    shape = RoundedCornerShape(cornerRadius),
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true
                )

                // onDismissRequest does nothing, so tapping outside leaves the menu open. It
                // closes when an option is chosen or when the anchor toggles genderExpanded.
                ExposedDropdownMenu(
                    expanded = genderExpanded.value,
                    onDismissRequest = { },
                    modifier = Modifier
                        .background(Color.White)
                        .border(1.dp, AppTheme.colors.colorBorderDropDownMenu)
                ) {
                    // Each option pairs its display text with the Boolean stored in genderStatus.
                    // Only genderStatus and genderExpanded are written here, and genderLabel is
                    // left to the caller.
                    genderOptions.forEach { (label, selected) ->
                        DropdownMenuItem(onClick = {
                            viewModel.genderStatus.value = selected
                            genderExpanded.value = false
                        },
                            text = {
                                Text(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = label,
                                    fontSize = 20.sp,
                                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                                    textAlign = TextAlign.Right,
                                )
                            })
                    }
                }
            }

        }
        Spacer(modifier = Modifier.height(fieldSpacing))
        // The disability dropdown sits in its own Box outside a Row, so it takes full width
        // through fillMaxWidth rather than weight.
        Box(contentAlignment = Alignment.TopStart) {
            // onExpandedChange ignores the value it is given and flips disabilityExpanded. Each
            // tap on the anchor therefore toggles the menu.
            ExposedDropdownMenuBox(
                expanded = disabilityExpanded.value,
                onExpandedChange = { disabilityExpanded.value = !disabilityExpanded.value },
                modifier = Modifier.fillMaxWidth()
            ) {
                // Read-only and enabled, like the gender field. It shows disabilityLabel, which
                // the option click below updates directly.
                OutlinedTextField(
                    value = disabilityLabel.value,
                    onValueChange = { },
                    readOnly = true,
                    enabled = true,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        disabledTextColor = Color.Gray.copy(alpha = 0.75f),
                        backgroundColor = Color.White,
                        disabledBorderColor = Color.Gray.copy(alpha = 0.75f),
                        disabledLabelColor = Color.Gray.copy(alpha = 0.75f)
                    ),
                    label = {
                        Text(
                            "معلولیت",
                            style = TextStyle(
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                            )
                        )
                    },
                    textStyle = LocalTextStyle.current.copy(
                        fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                    ),
                    shape = RoundedCornerShape(cornerRadius),
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true

                )


                // Unlike the gender menu, dismissing by tapping outside closes this menu by
                // resetting disabilityExpanded.
                ExposedDropdownMenu(
                    expanded = disabilityExpanded.value,
                    onDismissRequest = { disabilityExpanded.value = false },
                    modifier = Modifier
                        .background(Color.White)
                        .border(1.dp, AppTheme.colors.colorBorderDropDownMenu)
                ) {
                    // Label and the Int code are written together, so the shown text and
                    // disabilityStatus stay matched to the same option.
                    disabilityOptions.forEach { (label, value) ->
                        DropdownMenuItem(onClick = {
                            disabilityLabel.value = label
                            disabilityExpanded.value = false

                            viewModel.disabilityStatus.value = value
                        },
                            text = {
                                Text(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = label,
                                    fontSize = 20.sp,
                                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                                    textAlign = TextAlign.Right,
                                )
                            })
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(fieldSpacing))
        // PassengerGroupChoices receives the same view model, so its choices are read and written
        // there together with the other profile fields.
        PassengerGroupChoices(viewModel)
        Spacer(modifier = Modifier.height(fieldSpacing))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Province is editable only while initialAddressState is empty. Otherwise it is shown
            // locked with a no-op callback.
            if (viewModel.initialAddressState.value.isEmpty()) {
                CalvarexTextField(
                    value = viewModel.addressState.value,
                    onValueChange = { viewModel.addressState.value = it },
                    label = "استان"
                )
            }
            else {
                DisableCalvarexTextField(
                    value = viewModel.addressState.value,
                    onValueChange = { },
                    label = "استان",
                )
            }

        }


        Spacer(modifier = Modifier.height(fieldSpacing))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // City follows the same rule, keyed on initialAddressCity.
            if (viewModel.initialAddressCity.value.isEmpty()) {
                CalvarexTextField(
                    value = viewModel.addressCity.value,
                    onValueChange = { viewModel.addressCity.value = it },
                    label = "شهر"
                )
            }
            else {
                DisableCalvarexTextField(
                    value = viewModel.addressCity.value,
                    onValueChange = { },
                    label = "شهر",
                )
            }
        }


        Spacer(modifier = Modifier.height(fieldSpacing))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The home address has no lock condition and every edit is written straight to
            // address.
            CalvarexTextField(
                value = viewModel.address.value,
                onValueChange = { viewModel.address.value = it },
                label = "آدرس منزل"
            )
        }


        Spacer(modifier = Modifier.height(fieldSpacing))

        // Input longer than 10 characters is ignored and the previous value kept. For example,
        // typing an 11th digit after "1234567890" leaves the field at those ten digits.
        CalvarexPostalCodeTextField(
            value = viewModel.postalCode.value,
            onValueChange = {
                if (it.length <= 10) viewModel.postalCode.value = it
            },
            label = "کد پستی",
        )



        // The larger 40dp gap separates the text fields from the residence-location heading and
        // the map.
        Spacer(modifier = Modifier.height(40.dp))
        Text(
            text = "محل سکونت:",
            color = AppTheme.colors.black,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
            textAlign = TextAlign.Right,
        )

        Spacer(modifier = Modifier.height(cornerRadius))
        // The map preview is 150dp tall and clipped to the same rounded corners as the fields. The
        // clip keeps the map's drawing inside those corners.
        Box(
            modifier = Modifier
                .height(150.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(cornerRadius)),
            contentAlignment = Alignment.TopStart
        ) {
            // factory runs once per view and reuses the caller's mapView when it is given,
            // otherwise it creates one from the context. update runs again on recompositions that
            // change the coordinates it reads. It moves the map only when both latitude and
            // longitude are non-zero. For example, 35.7 and 51.4 are applied, but 35.7 with 0.0
            // leaves the view as it was.
            AndroidView(
                factory = { mapView ?: MapView(it) },
                modifier = Modifier.matchParentSize(),
                update = { view ->
                    if (viewModel.addressLatitude.value != 0.0 && viewModel.addressLongitude.value != 0.0) {
                        // GeoPoint takes latitude first and longitude second, matching the
                        // view-model fields in that order.
                        val location = GeoPoint(
                            viewModel.addressLatitude.value,
                            viewModel.addressLongitude.value
                        )
                        // Centering uses the map's current zoom. Only the centre point changes
                        // here.
                        view.controller.setCenter(location)
                        // If markerState holds no marker, the map is still centred but no pin is
                        // drawn.
                        markerState.value?.let { marker ->
                            marker.position = location
                            // When the marker is not yet in the overlays, every other overlay is
                            // cleared before adding it, so it becomes the only overlay. When it is
                            // already present, only its position changes and the overlay list is
                            // left alone.
                            if (!view.overlays.contains(marker)) {
                                view.overlays.clear()
                                view.overlays.add(marker)
                            }
                        }
                        // invalidate asks the MapView to redraw so the new centre and marker
                        // position appear.
                        view.invalidate()
                    }
                }
            )
            // Transparent overlay that opens the map editor on tap
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(Color.Transparent)
                    .clickable(
                        onClick = { navController.navigate(Screen.EditMapUser.route) }
                    )
            )
        }
        // The final spacer leaves fieldSpacing below the map so it does not touch the next lazy
        // item.
        Spacer(modifier = Modifier.height(fieldSpacing))
}
