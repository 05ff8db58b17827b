/*
 * Holds RulesViewModel's fully qualified class name as the string key for its key-set entry.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

public final class RulesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ir.calvarex.calvarex_passenger.ViewModel.RulesViewModel";

  static RulesViewModel keepFieldType;
}
