package ir.calvarex.calvarex_passenger.ui

class ItemContentTypeAt<T>(
   private val contentType: (T) -> Any?,
   private val items: List<T>
) : (Int) -> Any? {
   /**
    * Turns a position into the content type of the item there, which may be null. An index
    * outside items throws.
    */
   override fun invoke(index: Int): Any? {
      val item = items[index]
      return contentType(item)    // call captured lambda directly
   }
}
