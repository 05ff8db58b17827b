/*
 * Registers MapPickerViewModel with Hilt's view model maps. KeyModule puts the class into the key
 * set, and BindsModule maps the same class key to the concrete instance exposed as ViewModel.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MapPickerViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation; the class only groups the modules.
   */
  private MapPickerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MapPickerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The map value carries no meaning beyond marking the key as present.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MapPickerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MapPickerViewModel vm);
  }
}
