/*
 * Holds the KeyModule map key as a string equal to OrganizationViewModel's fully qualified name.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

public final class OrganizationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ir.calvarex.calvarex_passenger.ViewModel.OrganizationViewModel";

  static OrganizationViewModel keepFieldType;
}
