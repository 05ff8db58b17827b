/*
 * Shows a 60dp logo at the end of the row. While logoUri holds null it is the app's drawable;
 * otherwise Coil loads the image from the URI. Both branches use the same size and end padding, so
 * the header keeps its layout when the URI arrives.
 */
package ir.calvarex.calvarex_passenger.ui

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ir.calvarex.calvarex_passenger.R

/**
 * The organisation's logo once downloaded, the app's own until then or when it fails.
 */
@Composable
internal fun RowScope.HomeSceenLogo(logoUri: State<Uri?>) {
    if (logoUri.value == null) {
        Image(
            modifier = Modifier.size(60.dp).padding(end = 16.dp),
            painter = painterResource(id = R.drawable.logo),
            contentDescription = "App Logo"
        )
    } else {
        // The app's drawable serves as both placeholder and error image, so a URI that fails to
        // load still shows it.
        AsyncImage(
            modifier = Modifier.size(60.dp).padding(end = 16.dp),
            model = logoUri.value,
            placeholder = painterResource(R.drawable.logo),
            error = painterResource(R.drawable.logo),
            contentDescription = "Organization Logo"
        )
    }
}
