/*
 * Holds the KeyModule map key as a string, which must equal PassengerEventViewModel's fully
 * qualified name.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

public final class PassengerEventViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ir.calvarex.calvarex_passenger.ViewModel.PassengerEventViewModel";

  static PassengerEventViewModel keepFieldType;
}
