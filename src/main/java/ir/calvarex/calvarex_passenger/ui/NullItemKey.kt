package ir.calvarex.calvarex_passenger.ui

/**
 * Key function that returns null for every item, whatever its value.
 */
internal object NullItemKey : (Any?) -> Any? {
            override fun invoke(p1: Any?): Any? { return null }
        }
