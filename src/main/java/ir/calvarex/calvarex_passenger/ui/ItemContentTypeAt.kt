package ir.calvarex.calvarex_passenger.ui

private class ItemContentTypeAt(
   private val contentType: (Any?) -> Any?,
   private val items: List<Any?>
) : (Int) -> Any? {
   /**
    * Turns a position into the content type of the item there. An index outside items throws.
    */
   override fun invoke(index: Int): Any? {
      val item = items[index]
      return contentType(item)    // call captured lambda directly
   }
}
