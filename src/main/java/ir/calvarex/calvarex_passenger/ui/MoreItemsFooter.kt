/*
 * Draws the footer row at the end of a lazy list. It shows a centered orange spinner while more
 * items load, a centered gray text line once the end is reached, and nothing when neither flag is
 * set. LoadingFooter wraps the caller's two State values in a MoreItemsFooter and invokes it
 * inside the caller's LazyItemScope. Because the footer reads each .value during composition, it
 * recomposes whenever either flag changes.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme

private class MoreItemsFooter(
   private val isLoadingMore: State<Boolean>,
   private val endReached: State<Boolean>
) {
   @Composable
   operator fun LazyItemScope.invoke() {
      // Loading is checked first, so if both flags are true the spinner shows and the end message
      // stays hidden.
      when {
         isLoadingMore.value -> {
            Box(Modifier.fillMaxWidth().padding(12.dp), contentAlignment = Alignment.Center) {
               CircularProgressIndicator(color = AppTheme.colors.primaryOrange)
            }
         }
         endReached.value -> {
            Text(
               text = "مورد بیشتری وجود ندارد",
               modifier = Modifier.fillMaxWidth().padding(12.dp),
               color = Color.Gray,
               fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)),
               textAlign = TextAlign.Center
            )
         }
      }
   }
}

/**
 * A fresh MoreItemsFooter is made on each composition, which is harmless because it only holds the
 * caller's State references.
 */
@Composable
internal fun LazyItemScope.LoadingFooter(isLoadingMore: State<Boolean>, endReached: State<Boolean>) =
   with(MoreItemsFooter(isLoadingMore, endReached)) { invoke() }
