/*
 * Declares an enum whose only constant is BIRTH_DATE.
 */
package ir.calvarex.calvarex_passenger.ui

enum class Field {
    BIRTH_DATE
}
