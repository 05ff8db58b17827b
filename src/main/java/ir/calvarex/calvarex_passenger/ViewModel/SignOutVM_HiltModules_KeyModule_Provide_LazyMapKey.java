package ir.calvarex.calvarex_passenger.ViewModel;

public final class SignOutVM_HiltModules_KeyModule_Provide_LazyMapKey {
  // Field of the key type so the key class is kept alongside its name.
  static SignOutVM keepFieldType;

  /**
   * Same name as the Binds key, so the two maps stay in step.
   */
  public static String lazyClassKeyName = "ir.calvarex.calvarex_passenger.ViewModel.SignOutVM";
}
