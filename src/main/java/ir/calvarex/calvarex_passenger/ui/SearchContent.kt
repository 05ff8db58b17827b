/*
 * Draws a top-bar title that switches between a fixed heading with an optional filter summary and
 * a search text field, driven by the shared isSearchOpen flag. The caller owns all state:
 * isSearchOpen and searchQuery are written here, while filterStart and filterEnd are only read.
 * Typing writes each change straight into searchQuery, and the trailing icon receives the focus
 * manager, view model, query and open flag so it can act on them. Filter values are shown through
 * isoToJalali with dateFormatter, and the raw string is used when that returns null.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.ViewModel.ReserveStationViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

import java.text.SimpleDateFormat

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun SearchTopBarTitle(
    isSearchOpen: MutableState<Boolean>,
    filterStart: State<String?>,
    filterEnd: State<String?>,
    dateFormatter: SimpleDateFormat,
    searchFocusRequester: FocusRequester,
    focusManager: FocusManager,
    searchQuery: MutableState<String>,
    viewModel: ReserveStationViewModel
) {
    // AnimatedContent keys on isSearchOpen.value, so each flip of the flag swaps the two layouts
    // and runs the matching transition below. Inside the content lambda, isSearching is the
    // animated target and not a fresh read of the flag, so during a transition both the outgoing
    // and incoming layouts can be composed at once.
    AnimatedContent(
        targetState = isSearchOpen.value,
        transitionSpec = {
            if (targetState) {
                // Opening search: the field enters from the right (offset +width) while the title
                // leaves to the left (offset -width). Both slides and both fades last 200 ms, so
                // they start and finish together.
                slideInHorizontally(
                    animationSpec = tween(
                        durationMillis = 200,
                        delayMillis = 0,
                        easing = FastOutSlowInEasing
                    )
                ) { width -> width } + fadeIn(animationSpec = tween(durationMillis = 200)) with
                        // The outgoing title slides to -width, the opposite side from where the
                        // field enters, so the two appear to move as one strip.
                        slideOutHorizontally(
                            animationSpec = tween(
                                durationMillis = 200,
                                delayMillis = 0,
                                easing = FastOutSlowInEasing
                            )
                        ) { width -> -width } + fadeOut(animationSpec = tween(durationMillis = 200))
            } else {
                // Closing search mirrors the opening: the title comes back from the left (offset
                // -width) and the field leaves to the right (offset +width), again over 200 ms.
                slideInHorizontally(
                    animationSpec = tween(
                        durationMillis = 200,
                        delayMillis = 0,
                        easing = FastOutSlowInEasing
                    )
                ) { width -> -width } + fadeIn(animationSpec = tween(durationMillis = 200)) with
                        slideOutHorizontally(
                            animationSpec = tween(
                                durationMillis = 200,
                                delayMillis = 0,
                                easing = FastOutSlowInEasing
                            )
                        ) { width -> width } + fadeOut(animationSpec = tween(durationMillis = 200))
            }
        },
        label = "search_content_animation"
    ) { isSearching ->
        if (!isSearching) {
            // The title column is shown whenever search is closed, and the summary line below it
            // appears only when at least one filter is set.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "رزرو سرویس",
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.black,
                    fontSize = 22.sp,
                    fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                    textAlign = TextAlign.Start
                )

                // Optional small sub-line: show current filters, if any
                val s = filterStart.value
                val e = filterEnd.value
                // If both filters are null, no second Text is added at all, so the column holds
                // the heading alone.
                if (s != null || e != null) {
                    val filterSummary = buildString {
                        // The nested let calls do nothing beyond passing the string on. The value
                        // shown is the converted date, or the original ISO text when conversion
                        // yields null.
                        if (s != null) append("از: ${s.let { it.let { iso -> isoToJalali(iso, dateFormatter) ?: iso } }}")
                        if (e != null) {
                            // The separator is added only if the start part was already appended.
                            // Start alone gives just its part, end alone gives just its part with
                            // no leading " | ", and both give "start | end".
                            if (this.isNotEmpty()) append(" | ")
                            append("تا: ${e.let { it.let { iso -> isoToJalali(iso, dateFormatter) ?: iso } }}")
                        }
                    }
                    // The summary uses the theme's orange at 12 sp, set apart from the 22 sp
                    // heading above it.
                    Text(
                        text = filterSummary,
                        color = AppTheme.colors.primaryOrange,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                    )
                }
            }
        } else {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The field is tied to searchFocusRequester, so the caller can request focus once
                // the field has composed after opening. Before that, the requester has no node
                // attached.
                OutlinedTextField(
                    value = searchQuery.value,
                    onValueChange = { value -> searchQuery.value = value },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(searchFocusRequester),
                    textStyle = TextStyle(
                        fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
                        textAlign = TextAlign.Right
                    ),
                    placeholder = {
                        Text(text = "جستجو")
                    },
                    leadingIcon = {
                        Icon(imageVector = Icons.Default.Search, contentDescription = null)
                    },
                    trailingIcon = {
                        searchTrailingIcon(focusManager, viewModel, searchQuery, isSearchOpen)
                    },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = remember(focusManager) {
                        // Pressing the keyboard's search action only clears focus, which hides the
                        // keyboard; it does not change searchQuery or close the field. The actions
                        // are remembered per focusManager, so they are rebuilt only when that
                        // instance changes.
                        KeyboardActions(
                            onSearch = {
                                focusManager.clearFocus()
                            }
                        )
                    },
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.White,
                        cursorColor = AppTheme.colors.primaryOrange,
                        focusedBorderColor = AppTheme.colors.primaryOrange,
                        unfocusedBorderColor = Color.Gray.copy(alpha = 0.5f)
                    )
                )
            }
        }
    }
}
