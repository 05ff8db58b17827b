/*
 * Draws the real-time map screen: the osmdroid MapView fills the padded area, a translucent card
 * sits at the top centre, and when GPS is off or location permission is missing, a centred panel
 * explains the problem and offers one button. The class holds the map, the two flags as Compose
 * state, a context and a permission launcher. Each recomposition of invoke reads the flags, so
 * flipping either MutableState elsewhere shows or hides the panel. GPS is checked first, so with
 * both problems only the GPS message and settings button appear; the permission case shows once
 * GPS is on.
 */
package ir.calvarex.calvarex_passenger.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import ir.calvarex.calvarex_passenger.R
import ir.calvarex.calvarex_passenger.activity.theme.AppTheme
import org.osmdroid.views.MapView

/**
 * Only reads the two flags and never writes them, so the panel changes only when the caller
 * updates these same MutableState objects.
 */
internal class RealTimeMapScreenContent(
    private val mapView: MapView,
    private val gpsEnabled: MutableState<Boolean>,
    private val hasLocationPermission: MutableState<Boolean>,
    private val context: Context,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) {
    /**
     * The operator lets callers write content(innerPadding); the padding goes on the outer Box, so
     * the map and overlays stay inside the insets passed in.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Box(
            modifier =
            Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // The factory returns the existing MapView instead of building one. Keyed on mapView,
            // remember keeps the same lambda across recompositions, and AndroidView calls its
            // factory only when it first creates the view.
            val mapViewFactory = remember(mapView) { { _: Context -> mapView } }
            AndroidView(
                factory = mapViewFactory,
                modifier = Modifier.fillMaxSize()
            )
            // Declared after AndroidView in the Box, so it is drawn over the map; the 0.9-alpha
            // white lets the map show faintly through.
            Card(
                modifier =
                Modifier
                    .align(Alignment.TopCenter)
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                shape = RoundedCornerShape(8.dp),
                colors =
                CardDefaults.cardColors(
                    containerColor = Color.White.copy(alpha = 0.9f)
                ),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 4.dp
                )
            ) {
                mapCardContent()
            }

            // Example: GPS on but permission false makes this true, so the panel shows; it
            // disappears once both flags are true.
            if (!gpsEnabled.value || !hasLocationPermission.value) {
                Column(
                    modifier =
                    Modifier
                        .align(Alignment.Center)
                        .padding(16.dp)
                        .background(
                            Color.White.copy(alpha = 0.8f),
                            RoundedCornerShape(8.dp)
                        )
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The first true branch wins, so with GPS off and no permission only the GPS
                    // case shows. No else branch is needed, since the check above guarantees that
                    // one of the two flags is false.
                    when {
                        !gpsEnabled.value -> {
                            Text(
                                text = "GPS دستگاه شما خاموش است",
                                color = Color.Red,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                            )
                            Text(
                                text = "برای نمایش موقعیت دقیق، GPS را فعال کنید",
                                fontFamily = FontFamily(Font(R.font.yekan_bakh_regular)),
                                textAlign = TextAlign.Center
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            // Remembered per context, so Button gets the same lambda on each
                            // recomposition. FLAG_ACTIVITY_NEW_TASK lets startActivity work when
                            // context is not an Activity, and the intent opens the system location
                            // settings.
                            val enableGpsAction = remember(context) {
                                {
                                    val intent =
                                        Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                    context.startActivity(intent)
                                }
                            }
                            Button(
                                onClick = enableGpsAction,
                                colors =
                                ButtonDefaults.buttonColors(
                                    containerColor = AppTheme.colors.primaryOrange
                                )
                            ) {
                                enableGpsButtonLabel()
                            }
                        }

                        !hasLocationPermission.value -> {
                            Text(
                                text = "دسترسی به موقعیت مکانی داده نشده است",
                                color = Color.Red,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.yekan_bakh_bold))
                            )
                            Text(
                                text = "لطفاً دسترسی موقعیت مکانی را در تنظیمات فعال کنید",
                                fontFamily = FontFamily(Font(R.font.yekan_bakh_regular)),
                                textAlign = TextAlign.Center
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            // Asks for fine location only. The launcher delivers the Boolean
                            // result to the caller's callback, and since nothing here writes
                            // hasLocationPermission, the panel stays until that callback sets it
                            // to true.
                            val requestPermissionAction = remember(permissionLauncher) {
                                {
                                    permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                                }
                            }
                            Button(
                                onClick = requestPermissionAction,
                                colors =
                                ButtonDefaults.buttonColors(
                                    containerColor = AppTheme.colors.primaryOrange
                                )
                            ) {
                                allowLocationButtonLabel()
                            }
                        }
                    }
                }
            }
        }
    }
}

// The card over the map. Its fragment, the ColumnScope emptyColumnContent of RealTimeMapParts.kt, is empty.
@Composable
internal fun ColumnScope.mapCardContent() {}

/**
 * Button content runs in a RowScope, hence the receiver; the label is white bold text on the
 * orange button.
 */
@Composable
internal fun RowScope.enableGpsButtonLabel() {
    Text("تنظیمات", color = Color.White, fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)))
}

/**
 * Styled like the GPS label, for the permission button.
 */
@Composable
internal fun RowScope.allowLocationButtonLabel() {
    Text("اجازه دسترسی", color = Color.White, fontFamily = FontFamily(Font(R.font.yekan_bakh_bold)))
}
