/*
 * Supplies KeyModule's key-set boolean to Dagger through one shared factory object.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;

public final class ConfirmOtpLoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Always returns the single instance from InstanceHolder, which the JVM builds once, on first
   * use of that nested class.
   */
  public static ConfirmOtpLoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to the module method, so the entry value stays defined in one place.
    return ConfirmOtpLoginViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ConfirmOtpLoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConfirmOtpLoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
