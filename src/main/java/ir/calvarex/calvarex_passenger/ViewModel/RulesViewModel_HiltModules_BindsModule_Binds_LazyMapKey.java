/*
 * Holds RulesViewModel's fully qualified class name as the string key for its binding entry.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

public final class RulesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ir.calvarex.calvarex_passenger.ViewModel.RulesViewModel";

  static RulesViewModel keepFieldType;
}
