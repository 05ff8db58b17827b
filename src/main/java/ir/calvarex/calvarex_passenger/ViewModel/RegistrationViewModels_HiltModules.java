/*
 * Registers RegistrationViewModels with Hilt's ViewModel map in two parts under the same lazy
 * class key. BindsModule maps the concrete class to ViewModel, and KeyModule adds a true marker to
 * the key set. The two keys must stay identical.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RegistrationViewModels_HiltModules {
  private RegistrationViewModels_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RegistrationViewModels.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RegistrationViewModels vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true; the key set records the entry's key, and the value is only a constant
     * marker.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RegistrationViewModels.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
