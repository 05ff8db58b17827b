/*
 * Exposes the KeyModule value as a Dagger factory. get() boxes the static provide() result, and
 * create() always returns one shared instance rather than a new object.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;

public final class PassengerEventViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PassengerEventViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PassengerEventViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class creates this instance on first use of create(), only once.
     */
    static final PassengerEventViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PassengerEventViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
