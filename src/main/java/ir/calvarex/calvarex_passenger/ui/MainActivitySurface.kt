package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Root content of the activity: a full-size surface hosting the main content.
internal fun mainActivitySurface(activity: MainActivity): @Composable (() -> Unit) {
    return {
        // mainActivityThemedContent(activity) runs on each composition of this lambda, and the
        // lambda it returns becomes the surface content.
        Surface(
            modifier = Modifier.fillMaxSize(),
            content = mainActivityThemedContent(
                activity = activity
            )
        )
    }
}
