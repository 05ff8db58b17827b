package ir.calvarex.calvarex_passenger.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ir.calvarex.calvarex_passenger.R

internal object EditMapUserCentrePin {
    /**
     * The pin fixed over the map's centre; the centre is the location saved. Decorative, so no
     * description.
     */
    private val content: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.location_point_red),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = Color.Unspecified
        )
    }

    @Composable
    fun invoke() {
        content()
    }
}
