package ir.calvarex.calvarex_passenger.ui

class ItemKeyAt<T>(
   private val key: (T) -> Any?,
   private val items: List<T>
) : (Int) -> Any? {
   /**
    * Turns a position into the caller's key for the item there, which may be null. An index
    * outside items throws.
    */
   override fun invoke(index: Int): Any? {
      val item = items[index]
      return key(item)   // call the captured key lambda
   }
}
