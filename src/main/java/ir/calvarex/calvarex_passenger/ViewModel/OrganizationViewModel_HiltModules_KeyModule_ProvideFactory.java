/*
 * Presents the KeyModule value as a Dagger factory. get() boxes the static provide() result, and
 * create() returns the same shared instance each time.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;

public final class OrganizationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OrganizationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OrganizationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Holder-class initialization creates this instance lazily and exactly once.
     */
    static final OrganizationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrganizationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
