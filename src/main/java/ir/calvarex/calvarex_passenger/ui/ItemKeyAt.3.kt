package ir.calvarex.calvarex_passenger.ui

class ItemKeyAt<T>(
    val key: Function1<T, Any>,
    val items: List<T>
) : Function1<Int, Any> {
    /**
     * Maps a list index to the caller's key for that item. The index must lie within items.
     */
    override fun invoke(index: Int): Any {
        return key.invoke(
            this.items.get(index)
        )
    }
}
