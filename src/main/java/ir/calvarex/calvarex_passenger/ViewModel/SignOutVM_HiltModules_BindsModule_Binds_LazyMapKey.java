package ir.calvarex.calvarex_passenger.ViewModel;

public final class SignOutVM_HiltModules_BindsModule_Binds_LazyMapKey {
  // Field of the key type so the key class is kept alongside its name.
  static SignOutVM keepFieldType;

  /**
   * Must stay equal to SignOutVM's qualified name, or key lookups miss.
   */
  public static String lazyClassKeyName = "ir.calvarex.calvarex_passenger.ViewModel.SignOutVM";
}
