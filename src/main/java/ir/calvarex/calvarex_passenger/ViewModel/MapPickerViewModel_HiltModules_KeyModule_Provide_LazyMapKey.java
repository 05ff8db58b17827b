/*
 * Holds the KeyModule map key as a string that must match MapPickerViewModel's fully qualified
 * name.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

public final class MapPickerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ir.calvarex.calvarex_passenger.ViewModel.MapPickerViewModel";

  static MapPickerViewModel keepFieldType;
}
