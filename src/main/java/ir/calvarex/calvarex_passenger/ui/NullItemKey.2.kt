package ir.calvarex.calvarex_passenger.ui

/**
 * Returns null for every item, so items get no explicit key.
 */
internal object NullItemKey : (Any) -> Void? {
    override fun invoke(p1: Any): Void? = null
}
