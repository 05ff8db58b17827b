/*
 * Registers WorkShiftViewModel in Hilt's view-model maps under its class key: KeyModule adds a
 * marker to the key set and BindsModule maps the same key to the WorkShiftViewModel, typed as
 * ViewModel.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkShiftViewModel_HiltModules {
  /**
   * Private so the holder of the two nested modules is never instantiated.
   */
  private WorkShiftViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WorkShiftViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WorkShiftViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WorkShiftViewModel vm);
  }
}
