package ir.calvarex.calvarex_passenger.ui

import androidx.compose.runtime.Composable

/** Label of the disability field. */
@Composable
internal fun label() = UserProfileScreenLambda3.lambda3()
