/*
 * Maps a list index to the content type of that item; out-of-range indexes throw.
 */
package ir.calvarex.calvarex_passenger.ui

internal class ContentTypeAt(
            private val contentType: (Any?) -> Any?,
            private val items: List<Any?>,
        ) : (Int) -> Any? {
            override fun invoke(index: Int) = contentType(items[index])
        }
