/*
 * Registers ReserveStationViewModel with Hilt's ViewModel map under one lazy class key.
 * BindsModule exposes the concrete class as a ViewModel, and KeyModule adds a true marker for the
 * same key to the key set. Both keys must name the same class.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReserveStationViewModel_HiltModules {
  private ReserveStationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReserveStationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ReserveStationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true; only the key matters to the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ReserveStationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
