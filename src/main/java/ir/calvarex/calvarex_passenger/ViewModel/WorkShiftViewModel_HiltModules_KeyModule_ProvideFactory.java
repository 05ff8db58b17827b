/*
 * Supplies WorkShiftViewModel's key-set marker: create() returns the single instance built lazily
 * in InstanceHolder, and both get() and provide() delegate to KeyModule.provide(), with get()
 * boxing the result to Boolean.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;

public final class WorkShiftViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkShiftViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkShiftViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WorkShiftViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkShiftViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
