/*
 * Declares an empty class with no members or behavior.
 */
package ir.calvarex.calvarex_passenger.DataBase

class `PendingLocation$$ExternalSyntheticBackport0`
