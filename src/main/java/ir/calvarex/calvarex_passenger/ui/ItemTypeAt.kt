/*
 * Maps a list index to the content type of that item.
 */
package ir.calvarex.calvarex_passenger.ui

internal class ItemTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
