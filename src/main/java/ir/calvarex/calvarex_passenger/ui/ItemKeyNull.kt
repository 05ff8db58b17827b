/*
 * Returns null for every argument, ignoring it; one shared instance.
 */
package ir.calvarex.calvarex_passenger.ui

object ItemKeyNull : Function1<Any, Any?> {
    override fun invoke(index: Any): Any? {
        return null
    }
}
