package ir.calvarex.calvarex_passenger.ui

import androidx.compose.runtime.Composable

/** Label of the disability field. */
@Composable
internal fun DisabilityLabel() = PhysicalConditionLabel.content()
