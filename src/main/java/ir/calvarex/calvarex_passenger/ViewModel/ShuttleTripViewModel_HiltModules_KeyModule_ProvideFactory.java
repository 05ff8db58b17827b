/*
 * Dagger factory for KeyModule's boolean marker. get boxes the result of provide, which forwards
 * to KeyModule.provide.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ShuttleTripViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns one shared instance, created when InstanceHolder is first loaded, because the factory
  // keeps no state.
  public static ShuttleTripViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShuttleTripViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ShuttleTripViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShuttleTripViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
