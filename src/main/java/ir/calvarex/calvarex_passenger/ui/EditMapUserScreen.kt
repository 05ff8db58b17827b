/*
 * Lets the passenger pick a home location by panning an osmdroid map under a fixed centre pin,
 * then saves the map's centre through the view model. One MapView is built per composition and
 * reused by AndroidView. locationSaveState drives the save flow: Saving disables the button and
 * shows a spinner, Success resets the state and pops back, and Error shows a toast.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import ir.calvarex.calvarex_passenger.Utils.CustomToast
import ir.calvarex.calvarex_passenger.ViewModel.ProfileViewModel
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView

/**
 * The home location editor opened from the profile: the map's centre, under the fixed pin, is
 * saved through ProfileViewModel.saveLocation, and then the profile comes back and reads it.
 */
@Composable
fun EditMapUserScreen(navController: NavHostController) {
    val context = LocalContext.current
    val viewModel: ProfileViewModel = hiltViewModel()
    val locationSaveState by viewModel.locationSaveState.collectAsState()
    // remember keeps one MapView for as long as the screen stays composed. osmdroid's
    // configuration is loaded from the default shared preferences before the view is built.
    val mapView = remember {
        Configuration.getInstance().load(context, android.preference.PreferenceManager.getDefaultSharedPreferences(context))
        MapView(context).apply {
            setTileSource(TileSourceFactory.MAPNIK)
            setMultiTouchControls(true)
            controller.setZoom(16.0)
        }
    }
    // A value of exactly 0.0 in either coordinate is treated as no home yet.
    val latitude = viewModel.addressLatitude.value
    val longitude = viewModel.addressLongitude.value

    // Starts on the current home, the saved one or the server's once the profile has loaded, and
    // only once: later loads never move the map from under the passenger.
    val homeKnown = latitude != 0.0 && longitude != 0.0
    // Keyed on the Boolean. Example: at first composition latitude is 0.0, so the key is false and
    // nothing happens. When 10.0 and 20.0 load, the key turns true and the map recentres. A later
    // change to other non-zero values keeps the key true, so the effect does not rerun.
    LaunchedEffect(homeKnown) {
        if (homeKnown) mapView.controller.setCenter(GeoPoint(latitude, longitude))
    }
    // Reruns on each new state value. On Success the view model's state is reset before popping
    // back.
    LaunchedEffect(locationSaveState) {
        when (val state = locationSaveState) {
            is ProfileViewModel.UiState.Success -> {
                viewModel.resetState()
                navController.popBackStack()
            }
            is ProfileViewModel.UiState.Error -> CustomToast.showError(context, state.message)
            else -> Unit
        }
    }
    // Keyed on the remembered MapView, so it runs once per entry. onResume starts the map, and
    // Compose runs the returned MapViewDisposer when the screen leaves composition.
    DisposableEffect(mapView) {
        mapView.onResume()
        MapViewDisposer(mapView)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = EditMapUserSlots.title,
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }, content = EditMapUserSlots.backIcon)
                },
                backgroundColor = AppTheme.colors.white,
                elevation = 7.dp
            )
        }
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The factory returns the remembered instance, so recomposition never builds a second
            // map view.
            AndroidView(factory = { mapView }, modifier = Modifier.fillMaxSize())
            Box(modifier = Modifier.align(Alignment.Center)) {
                EditMapUserSlots.centrePin()
            }
            Card(
                modifier = Modifier.align(Alignment.TopCenter).padding(16.dp),
                colors = CardDefaults.cardColors(containerColor = AppTheme.colors.white)
            ) {
                Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    EditMapUserSlots.hintIcon()
                    EditMapUserSlots.hint()
                }
            }
            // The centre is read at tap time. The button is disabled while Saving, so taps made
            // during a save are ignored.
            Button(
                onClick = {
                    val center = mapView.mapCenter
                    viewModel.saveLocation(center.latitude, center.longitude)
                },
                enabled = locationSaveState !is ProfileViewModel.UiState.Saving,
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(16.dp).height(50.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.primaryOrange)
            ) {
                if (locationSaveState is ProfileViewModel.UiState.Saving) {
                    EditMapUserSlots.savingIndicator()
                } else {
                    // this is the Button content's RowScope, forwarded to the label.
                    EditMapUserSlots.saveLabel(this)
                }
            }
        }
    }
}
