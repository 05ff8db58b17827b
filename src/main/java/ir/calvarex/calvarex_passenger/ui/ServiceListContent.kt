/*
 * Renders the body of a screen that lists shuttle services, as a composable that takes the
 * surrounding layout's padding. It shows one of four views based on the observed states: a looping
 * loading animation, an error message with a retry button, a lazy list of services with a footer,
 * or an empty-data notice. Every input arrives through the constructor as a Compose State, so
 * reading `.value` inside `invoke` makes this content recompose when those states change. The list
 * state, coroutine scope, sheet state and view model are only handed on to `ServiceItem`,
 * `LoadingFooter` or the retry button. No state is kept or changed here.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.Model.Service
import ir.calvarex.calvarex_passenger.ViewModel.ReserveStationViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

import kotlinx.coroutines.CoroutineScope

class ServiceListContent (
    private val listState: LazyListState,
    private val services:State< List<Service>>,
    private val viewModel: ReserveStationViewModel,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val isLoadingMore:State< Boolean>,
    private val endReached: State<Boolean>,
    private val loadingState: State<Boolean>,
    private val errorState:State< String?>
) :@Composable (PaddingValues) ->Unit {

    @Composable
    override fun invoke(paddingValues: PaddingValues) {

        // The caller's padding is applied first and the fixed 16dp second, so the inner margin is
        // added on top of whatever insets the caller supplies.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The order of these checks sets priority. Loading beats error, and error beats the
            // list. So while `loadingState` is true any old error is hidden, and the list stays
            // hidden whenever `errorState` holds a non-null string, even an empty one.
            if (loadingState.value) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppTheme.colors.grayBGLite),
                    contentAlignment = Alignment.Center
                ) {
                    // `rememberLottieComposition` loads the raw resource asynchronously.
                    // `IterateForever` keeps `progress` cycling for as long as this branch stays
                    // in composition.
                    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_page))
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
            } else if (errorState.value != null) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The `!!` rests on the non-null check made by the enclosing else-if
                        // branch.
                        Text(
                            text = errorState.value!!,
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.Red,
                            fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                            textAlign = TextAlign.Center
                        )
                        Spacer(Modifier.height(12.dp))
                        // Retry reloads the first page, which clears errorState and sets loadingState.
                        Button(onClick = { viewModel.loadInitialReserveData() }) {
                            Text(
                                text = "تلاش مجدد",
                                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                                style = TextStyle(color = Color.White)
                            )
                        }
                    }
                }
            } else {
                // When the list is empty the `LazyColumn` is skipped entirely, so the loading
                // footer is not shown in that case either.
                if (services.value.isNotEmpty()) {
                    LazyColumn(
                        state = listState,
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Reading the state once gives the item count, the keys and each
                        // `ServiceItem` the same list snapshot.
                        val list = services.value
                        // Keying by `shuttleServiceId` keeps each row's identity when pages are
                        // appended. `LazyColumn` rejects duplicate keys, so two services with the
                        // same id would fail here.
                        items(
                            list.size,
                            key = { index -> list[index].shuttleServiceId }
                        ) { index ->
                            ServiceItem(
                                services = list,
                                viewModel = viewModel,
                                coroutineScope = coroutineScope,
                                sheetState = sheetState,
                                index = index
                            )
                        }
                        // The footer is one extra item after the last service, so it occupies
                        // index `list.size` in `listState`. For example, with 20 services the
                        // footer is at index 20.
                        item { LoadingFooter(isLoadingMore, endReached) }
                    }
                } else {
                    // `align` works here because this `Text` is a direct child of the outer
                    // `Column`, which centres it horizontally despite the column's
                    // `Alignment.Start`.
                    Text(
                        text = "داده\u200cای برای نمایش وجود ندارد",
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(16.dp)
                    )
                }
            }
        }

    }
}
