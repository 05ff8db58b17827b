package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;

/**
 * Supplies the SignOutVM key-set marker: create() returns one shared instance held by
 * InstanceHolder, and get() and provide() both return KeyModule.provide(), boxed to Boolean by
 * get().
 */
public final class SignOutVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SignOutVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SignOutVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SignOutVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignOutVM_HiltModules_KeyModule_ProvideFactory();
  }
}
