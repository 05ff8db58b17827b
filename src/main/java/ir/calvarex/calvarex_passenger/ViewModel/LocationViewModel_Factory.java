/*
 * Builds LocationViewModel objects for Dagger from four dependency providers. The constructor or
 * create stores the providers in final fields. Each get() call then pulls one value from every
 * provider and passes them to newInstance, which calls the ViewModel constructor. The arguments
 * must keep the order of that constructor's parameters: repository, PrefsHelper,
 * PreferenceManager, Context.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.Repository.LocationRepository;
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager;
import ir.calvarex.calvarex_passenger.Utils.PrefsHelper;

public final class LocationViewModel_Factory implements Factory<LocationViewModel> {
  private final Provider<LocationRepository> repositoryProvider;

  private final Provider<PrefsHelper> prefsHelperProvider;

  private final Provider<PreferenceManager> prefsProvider;

  private final Provider<Context> contextProvider;

  public LocationViewModel_Factory(Provider<LocationRepository> repositoryProvider,
      Provider<PrefsHelper> prefsHelperProvider, Provider<PreferenceManager> prefsProvider,
      Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsHelperProvider = prefsHelperProvider;
    this.prefsProvider = prefsProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Returns a new ViewModel on each call. Whether the four dependencies are fresh or shared
   * depends on how their providers are bound, not on this factory.
   */
  @Override
  public LocationViewModel get() {
    return newInstance(repositoryProvider.get(), prefsHelperProvider.get(), prefsProvider.get(), contextProvider.get());
  }

  public static LocationViewModel_Factory create(Provider<LocationRepository> repositoryProvider,
      Provider<PrefsHelper> prefsHelperProvider, Provider<PreferenceManager> prefsProvider,
      Provider<Context> contextProvider) {
    return new LocationViewModel_Factory(repositoryProvider, prefsHelperProvider, prefsProvider, contextProvider);
  }

  /**
   * Builds the ViewModel straight from ready dependencies, so callers that already hold them can
   * skip the providers.
   */
  public static LocationViewModel newInstance(LocationRepository repository,
      PrefsHelper prefsHelper, PreferenceManager prefs, Context context) {
    return new LocationViewModel(repository, prefsHelper, prefs, context);
  }
}
