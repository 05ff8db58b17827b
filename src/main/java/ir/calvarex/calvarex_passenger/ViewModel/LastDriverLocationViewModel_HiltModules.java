/*
 * Registers LastDriverLocationViewModel with Hilt through two Dagger modules that share one lazy
 * class key. BindsModule puts the ViewModel into Hilt's ViewModel map, and KeyModule adds the same
 * key to the key set.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LastDriverLocationViewModel_HiltModules {
  /**
   * Private, so the outer holder is never instantiated and only its nested modules are used.
   */
  private LastDriverLocationViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LastDriverLocationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LastDriverLocationViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LastDriverLocationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
