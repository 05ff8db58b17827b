/*
 * Builds a registration screen in Jetpack Compose: a circular back button, a centered title and
 * subtitle, and below them a rounded gray panel holding the registration form in a lazy list.
 * RegisterScreenContent keeps no state of its own. It forwards the field values, error States and
 * UI handles it receives from its caller straight into RegisterForm. isLoading and currentList are
 * passed on as the caller's own MutableState objects. It must be invoked inside a Column, because
 * its layout relies on the ColumnScope it was given.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.ViewModel.RegistrationViewModels
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

import kotlinx.coroutines.CoroutineScope

/**
 * Bundles the caller's ColumnScope, callback and states so the screen can be emitted with a single
 * call.
 */
class RegisterScreenContent(
    private val columnScope: ColumnScope, private val onBack: () -> Unit,
    private val firstName: String, private val viewModel: RegistrationViewModels,
    private val firstNameError: State<String>, private val lastName: String,
    private val lastNameError: State<String>, private val nationalCode: String,
    private val nationalCodeError: State<String>, private val phoneNumber: String,
    private val phoneError: State<String>, private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState, private val organName: String,
    private val organNameError: State<String>, private val shiftName: String,
    private val shiftNameError: State<String>,
    private val isLoading: MutableState<Boolean>, private val currentList: MutableState<String>
) {
    /**
     * Composable, so it may only be called during composition; the caller's Column sets where this
     * content sits.
     */
    @Composable
    operator fun invoke() {
        // Applying the stored ColumnScope makes Modifier.weight available below, which exists only
        // inside a Column's scope.
        columnScope.apply {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 20.dp)
            ) {
                // A 35 dp circle pinned to the top start corner, with a 1 dp orange outline,
                // frames the back icon, which is handed onBack unchanged.
                Surface(
                    modifier = Modifier
                        .size(35.dp)
                        .align(Alignment.TopStart),
                    shape = CircleShape, color = AppTheme.colors.white,
                    border = BorderStroke(1.dp, AppTheme.colors.primaryOrange)
                ) {
                    BackIcon(onBack)
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            ) {
                // The title reads "Register identity information" in 28 sp extra bold, and the
                // subtitle states that every field on this page is required.
                Text(
                    text = "ثبت اطلاعات هویتی",
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.text,
                    fontSize = 28.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_fa_num_extra_bold)),
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = "وارد کردن تمامی اطلاعات این صفحه الزامی است",
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.text,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_medium)),
                    textAlign = TextAlign.Center
                )
            }
            // A fixed 50 dp gap separates the heading block from the form panel.
            Spacer(modifier = Modifier.height(50.dp))


            // weight(1f) gives this panel all the height the Column has left after the header, so
            // the LazyColumn inside gets a bounded height and can scroll; only the top two corners
            // are rounded, 30 dp each.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .background(
                        AppTheme.colors.grayBGLite,
                        shape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp)
                    )
            ) {
                // The content lambda is remembered against the listed values and States, so a new
                // lambda is built only when one of those keys changes. State keys compare by
                // identity, so a new value inside the same State keeps the old lambda. The 25 dp
                // padding insets the list from the panel edges.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(25.dp),
                    content = remember<LazyListScope.() -> Unit>(
                        firstName,
                        viewModel,
                        firstNameError,
                        lastName,
                        lastNameError,
                        nationalCode,
                        nationalCodeError,
                        phoneNumber,
                        phoneError,
                        coroutineScope,
                        sheetState,
                        organName,
                        organNameError,
                        shiftName,
                        shiftNameError,
                        isLoading
                    ) {
                        {
                            // A single item holds the whole form, so the list scrolls it as one
                            // block rather than field by field.
                            item {
                                // Arguments are positional, so their order must match
                                // RegisterForm's parameters; here the error States follow the
                                // value fields, unlike the constructor's interleaved order.
                                RegisterForm(
                                    firstName,
                                    viewModel,
                                    lastName,
                                    nationalCode,
                                    phoneNumber,
                                    coroutineScope,
                                    sheetState,
                                    firstNameError,
                                    lastNameError,
                                    nationalCodeError,
                                    phoneError,
                                    currentList,
                                    organName,
                                    organNameError,
                                    shiftName,
                                    shiftNameError,
                                    isLoading
                                )
                            }
                        }
                    }
                )
            }
        }
    }
}
