/*
 * Holds the BindsModule map key as a string, which must equal Login_PhoneNumberViewModel's fully
 * qualified name.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

public final class Login_PhoneNumberViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ir.calvarex.calvarex_passenger.ViewModel.Login_PhoneNumberViewModel";

  static Login_PhoneNumberViewModel keepFieldType;
}
