/*
 * Dagger factory for KeyModule's boolean marker. get boxes the result of provide, which delegates
 * straight to KeyModule.provide.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RegistrationViewModels_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns one shared instance, created when InstanceHolder is first loaded, because the factory
  // holds no state.
  public static RegistrationViewModels_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RegistrationViewModels_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RegistrationViewModels_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegistrationViewModels_HiltModules_KeyModule_ProvideFactory();
  }
}
