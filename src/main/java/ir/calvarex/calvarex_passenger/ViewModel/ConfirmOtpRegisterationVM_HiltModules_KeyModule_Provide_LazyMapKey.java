/*
 * Pairs the string class key used by KeyModule.provide with a field of the
 * ConfirmOtpRegisterationVM type it names.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

public final class ConfirmOtpRegisterationVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ir.calvarex.calvarex_passenger.ViewModel.ConfirmOtpRegisterationVM";

  static ConfirmOtpRegisterationVM keepFieldType;
}
