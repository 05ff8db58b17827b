/*
 * Pairs the string class key used by BindsModule.binds with a field of the
 * ConfirmOtpRegisterationVM type it names.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

public final class ConfirmOtpRegisterationVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ir.calvarex.calvarex_passenger.ViewModel.ConfirmOtpRegisterationVM";

  static ConfirmOtpRegisterationVM keepFieldType;
}
