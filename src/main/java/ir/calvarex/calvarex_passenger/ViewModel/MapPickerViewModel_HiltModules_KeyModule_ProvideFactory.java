/*
 * Wraps the KeyModule value in a Dagger factory. get() boxes the static provide() result, and
 * create() always hands back the same instance.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;

public final class MapPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MapPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MapPickerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Holder-class initialization creates this single instance lazily and only once.
     */
    static final MapPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
