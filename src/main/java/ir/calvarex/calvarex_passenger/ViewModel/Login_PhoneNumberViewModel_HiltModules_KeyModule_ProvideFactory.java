/*
 * Exposes the KeyModule value as a Dagger factory. get() boxes the static provide() result, and
 * create() returns one shared instance instead of a new one.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;

public final class Login_PhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static Login_PhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return Login_PhoneNumberViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class defers creating the instance until create() first runs, and JVM class
     * initialization creates it exactly once.
     */
    static final Login_PhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new Login_PhoneNumberViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
