package ir.calvarex.calvarex_passenger.ui

private class ItemKeyAt(
   private val key: (Any?) -> Any,
   private val items: List<Any?>
) : (Int) -> Any {
   /**
    * Turns a position into the key of the item there. An index outside items throws.
    */
   override fun invoke(index: Int): Any {
      val item = items[index]
      return key(item)   // call the captured key lambda
   }
}
