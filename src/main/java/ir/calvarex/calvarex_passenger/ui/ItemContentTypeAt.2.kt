package ir.calvarex.calvarex_passenger.ui

class ItemContentTypeAt<T>(
    val contentType: Function1<T, Any?>,
    val items: List<T>
) : Function1<Int, Any?> {
    /**
     * Same as ItemKeyAt, but yields the content type, which may be null.
     */
    override fun invoke(index: Int): Any? {
        return contentType.invoke(
            this.items.get(index)
        )
    }
}
