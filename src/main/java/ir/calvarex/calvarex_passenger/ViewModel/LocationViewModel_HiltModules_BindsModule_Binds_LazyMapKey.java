/*
 * Pairs the string class key used by BindsModule.binds with a field of the LocationViewModel type
 * it names.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

public final class LocationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ir.calvarex.calvarex_passenger.ViewModel.LocationViewModel";

  static LocationViewModel keepFieldType;
}
