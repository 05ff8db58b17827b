/*
 * Holds ShuttleTripViewModel's fully qualified class name as the string key for its binding map
 * entry.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

public final class ShuttleTripViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ir.calvarex.calvarex_passenger.ViewModel.ShuttleTripViewModel";

  static ShuttleTripViewModel keepFieldType;
}
