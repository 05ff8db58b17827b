/*
 * Registers PassengerGroupViewModel with Hilt's view model maps. KeyModule adds the class to the
 * key set, and BindsModule maps the same class key to the concrete instance typed as ViewModel.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PassengerGroupViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation; the class only holds the modules.
   */
  private PassengerGroupViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PassengerGroupViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true only marks the key as present.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PassengerGroupViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PassengerGroupViewModel vm);
  }
}
