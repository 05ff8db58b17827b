/*
 * Wraps the KeyModule value in a Dagger factory. get() boxes the static provide() result, and
 * create() returns one shared instance on every call.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;

public final class PassengerGroupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PassengerGroupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PassengerGroupViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Holder-class initialization builds this instance lazily and only once.
     */
    static final PassengerGroupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PassengerGroupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
