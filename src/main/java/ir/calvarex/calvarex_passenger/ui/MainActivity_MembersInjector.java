/*
 * Fills MainActivity's injected fields: injectMembers reads one PreferenceManager and one
 * ApiService from the stored providers and writes them with the static setters, which assign the
 * fields directly, so both fields must be reachable from this package.
 */
package ir.calvarex.calvarex_passenger.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<PreferenceManager> prefManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  public MainActivity_MembersInjector(Provider<PreferenceManager> prefManagerProvider,
      Provider<ApiService> apiServiceProvider) {
    this.prefManagerProvider = prefManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<PreferenceManager> prefManagerProvider, Provider<ApiService> apiServiceProvider) {
    return new MainActivity_MembersInjector(prefManagerProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The preference manager is set before the API service, and both providers are read again on
    // each call.
    injectPrefManager(instance, prefManagerProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * Callable on its own to set just this field.
   */
  public static void injectPrefManager(MainActivity instance, PreferenceManager prefManager) {
    instance.prefManager = prefManager;
  }

  public static void injectApiService(MainActivity instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
