/*
 * Holds RegistrationViewModels' fully qualified class name as the string key for its key-set map
 * entry.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

public final class RegistrationViewModels_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ir.calvarex.calvarex_passenger.ViewModel.RegistrationViewModels";

  static RegistrationViewModels keepFieldType;
}
