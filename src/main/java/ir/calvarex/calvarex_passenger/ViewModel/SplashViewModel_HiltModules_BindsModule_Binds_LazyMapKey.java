package ir.calvarex.calvarex_passenger.ViewModel;

public final class SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Field of the key type so the key class is kept alongside its name.
  static SplashViewModel keepFieldType;

  /**
   * Must stay equal to SplashViewModel's qualified name, or key lookups miss.
   */
  public static String lazyClassKeyName = "ir.calvarex.calvarex_passenger.ViewModel.SplashViewModel";
}
