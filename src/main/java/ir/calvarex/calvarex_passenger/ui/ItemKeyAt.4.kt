package ir.calvarex.calvarex_passenger.ui

internal class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * Maps a list index to its item's key; an index outside items throws.
     */
    override fun invoke(i: Int): Any? = key(items[i])
}
