/*
 * Holds the BindsModule map key as a string matching PassengerGroupViewModel's fully qualified
 * name.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

public final class PassengerGroupViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ir.calvarex.calvarex_passenger.ViewModel.PassengerGroupViewModel";

  static PassengerGroupViewModel keepFieldType;
}
