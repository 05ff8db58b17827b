/*
 * Closed set of screens the splash flow can route the user to.
 */
package ir.calvarex.calvarex_passenger.ViewModel

sealed class SplashNavTarget {
    object Login : SplashNavTarget()
    object CompleteProfile : SplashNavTarget()
    object Home : SplashNavTarget()
}
