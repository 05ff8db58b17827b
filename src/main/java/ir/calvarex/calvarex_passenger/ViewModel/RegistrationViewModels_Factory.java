/*
 * Builds RegistrationViewModels for Dagger from four providers: an ApiService, a SignUpRepository,
 * a DeviceInfoProvider and a PreferenceManager. create only stores the providers. get resolves
 * them on demand and hands the values to newInstance, which is the one place that calls the
 * constructor.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.Repository.SignUpRepository;
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;
import ir.calvarex.calvarex_passenger.Utils.DeviceInfoProvider;
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RegistrationViewModels_Factory implements Factory<RegistrationViewModels> {
  private final Provider<ApiService> apiProvider;

  private final Provider<SignUpRepository> authRepoProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<PreferenceManager> prefManagerProvider;

  public RegistrationViewModels_Factory(Provider<ApiService> apiProvider,
      Provider<SignUpRepository> authRepoProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<PreferenceManager> prefManagerProvider) {
    this.apiProvider = apiProvider;
    this.authRepoProvider = authRepoProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  // Calls every provider again on each call, in constructor-argument order, so each call yields a
  // new ViewModel. Whether the dependencies are shared between calls depends on the providers' own
  // scoping.
  @Override
  public RegistrationViewModels get() {
    return newInstance(apiProvider.get(), authRepoProvider.get(), deviceInfoProvider.get(), prefManagerProvider.get());
  }

  public static RegistrationViewModels_Factory create(Provider<ApiService> apiProvider,
      Provider<SignUpRepository> authRepoProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<PreferenceManager> prefManagerProvider) {
    return new RegistrationViewModels_Factory(apiProvider, authRepoProvider, deviceInfoProvider, prefManagerProvider);
  }

  // Direct construction path for callers that already hold all four dependencies, skipping the
  // providers.
  public static RegistrationViewModels newInstance(ApiService api, SignUpRepository authRepo,
      DeviceInfoProvider deviceInfo, PreferenceManager prefManager) {
    return new RegistrationViewModels(api, authRepo, deviceInfo, prefManager);
  }
}
