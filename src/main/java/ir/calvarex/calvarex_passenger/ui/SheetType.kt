/*
 * Says which bottom sheet is open: none, details, or a report for one service id.
 */
package ir.calvarex.calvarex_passenger.ui

sealed class SheetType {
    object None : SheetType()
    object Details : SheetType()
    data class Report(val serviceId: Long) : SheetType()
}
