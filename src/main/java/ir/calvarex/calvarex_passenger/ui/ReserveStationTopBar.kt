/*
 * Draws the reservation screen's app bar: a white, raised TopAppBar with a fixed Persian title and
 * a back-arrow button that calls onBackClicked.
 */
package ir.calvarex.calvarex_passenger.ui

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ir.calvarex.calvarex_passenger.R

internal class ReserveStationTopBar(
	private val onBackClicked: () -> Unit
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		// The icon is tinted black so it stays visible on the white backgroundColor, and the 7.dp
		// elevation casts a shadow below the bar.
		TopAppBar(
			title = { Text(text = "رزرو جایگاه") },
			navigationIcon = {
				IconButton(
					onClick = onBackClicked,
					content = { Icon(
						painterResource(id = R.drawable.ic_arrow_back_white_24dp),
						null,
						tint = Color.Black
					) }
				)
			},
			backgroundColor = Color.White,
			elevation = 7.dp
		)
	}
}
