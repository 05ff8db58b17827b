package ir.calvarex.calvarex_passenger.ViewModel;

public final class ShuttleTripViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Field of the key type so the key class is kept alongside its name.
  static ShuttleTripViewModel keepFieldType;

  /**
   * Must equal ShuttleTripViewModel's fully qualified name, since lookups match this string.
   */
  public static String lazyClassKeyName = "ir.calvarex.calvarex_passenger.ViewModel.ShuttleTripViewModel";
}
