/*
 * Registers OrganizationViewModel with Hilt's view model maps. KeyModule adds the class to the key
 * set, and BindsModule maps the same class key to the concrete instance typed as ViewModel.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OrganizationViewModel_HiltModules {
  /**
   * The private constructor stops instantiation; the class just holds the two modules.
   */
  private OrganizationViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OrganizationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key matters, so the value is a constant true.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OrganizationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OrganizationViewModel vm);
  }
}
