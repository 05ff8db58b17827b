/*
 * Registers Login_PhoneNumberViewModel with Hilt's view model maps through two Dagger modules.
 * KeyModule adds the class to the key set, and BindsModule maps the same class key to the concrete
 * instance typed as ViewModel.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class Login_PhoneNumberViewModel_HiltModules {
  /**
   * The private constructor keeps this class from being created; it only groups the two modules.
   */
  private Login_PhoneNumberViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(Login_PhoneNumberViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key matters here, so the value is a constant true.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(Login_PhoneNumberViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(Login_PhoneNumberViewModel vm);
  }
}
