/*
 * Wraps a back-arrow IconButton around a caller-supplied click handler. BackIcon and
 * TopBarNavigationIcon differ only in their parameter name: each builds a fresh BackIconContent on
 * every composition and renders it.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

internal class BackIconContent(
    private val onBackClicked: () -> Unit
) {
    @Composable
    fun Content() {
        IconButton(onClick = onBackClicked) {
            Icon(Icons.Default.ArrowBack, contentDescription = "بازگشت")
        }
    }
}

@Composable
internal fun BackIcon(onBack: () -> Unit) = BackIconContent(onBack).Content()

@Composable
internal fun TopBarNavigationIcon(onBackClicked: () -> Unit) = BackIconContent(onBackClicked).Content()
