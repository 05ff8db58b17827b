/*
 * Builds SignOutVM objects from two dependency providers: get() pulls an ApiService and a
 * PreferenceManager from them and passes both to newInstance, which calls the constructor, so each
 * get() call yields a new view model.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager;

public final class SignOutVM_Factory implements Factory<SignOutVM> {
  private final Provider<ApiService> apiProvider;

  private final Provider<PreferenceManager> prefManagerProvider;

  public SignOutVM_Factory(Provider<ApiService> apiProvider,
      Provider<PreferenceManager> prefManagerProvider) {
    this.apiProvider = apiProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public SignOutVM get() {
    // Both providers are read again on every call, api before prefManager, matching newInstance's
    // parameter order.
    return newInstance(apiProvider.get(), prefManagerProvider.get());
  }

  public static SignOutVM_Factory create(Provider<ApiService> apiProvider,
      Provider<PreferenceManager> prefManagerProvider) {
    return new SignOutVM_Factory(apiProvider, prefManagerProvider);
  }

  public static SignOutVM newInstance(ApiService api, PreferenceManager prefManager) {
    return new SignOutVM(api, prefManager);
  }
}
