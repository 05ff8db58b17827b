/*
 * Content-type function that returns null for every item.
 */
package ir.calvarex.calvarex_passenger.ui

private object NullContentType : (Any?) -> Any? {
   override fun invoke(item: Any?): Any? = null
}
