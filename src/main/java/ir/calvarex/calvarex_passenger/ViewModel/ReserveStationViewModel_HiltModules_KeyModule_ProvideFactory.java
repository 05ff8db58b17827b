/*
 * Dagger factory for KeyModule's boolean marker. get boxes the value of provide, which forwards to
 * KeyModule.provide.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReserveStationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Hands out one shared stateless instance, created lazily when InstanceHolder is first loaded.
  public static ReserveStationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReserveStationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ReserveStationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReserveStationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
