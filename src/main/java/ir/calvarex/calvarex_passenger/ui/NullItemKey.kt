/*
 * A key function that ignores its item and always returns null.
 */
package ir.calvarex.calvarex_passenger.ui

internal object NullItemKey : (Any?) -> Any? {
            override fun invoke(item: Any?): Any? { return null }
        }
