/*
 * Holds ProfileViewModel's fully qualified class name as the string key for its Hilt binding map
 * entry.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

public final class ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ir.calvarex.calvarex_passenger.ViewModel.ProfileViewModel";

  static ProfileViewModel keepFieldType;
}
