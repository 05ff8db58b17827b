/*
 * Builds SplashViewModel objects from three dependency providers: get() takes a PreferenceManager,
 * an ApiService and a DeviceInfoProvider from them and hands them to newInstance, which calls the
 * constructor, so every get() makes a new view model. create() and the constructor only store the
 * providers.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;
import ir.calvarex.calvarex_passenger.Utils.DeviceInfoProvider;
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<PreferenceManager> prefManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  public SplashViewModel_Factory(Provider<PreferenceManager> prefManagerProvider,
      Provider<ApiService> apiServiceProvider, Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.prefManagerProvider = prefManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public SplashViewModel get() {
    // The providers are read on every call in newInstance's parameter order: preference manager
    // first, then API service, then device info.
    return newInstance(prefManagerProvider.get(), apiServiceProvider.get(), deviceInfoProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<PreferenceManager> prefManagerProvider,
      Provider<ApiService> apiServiceProvider, Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new SplashViewModel_Factory(prefManagerProvider, apiServiceProvider, deviceInfoProvider);
  }

  /**
   * Usable directly when the dependencies are already in hand, without any providers.
   */
  public static SplashViewModel newInstance(PreferenceManager prefManager, ApiService apiService,
      DeviceInfoProvider deviceInfo) {
    return new SplashViewModel(prefManager, apiService, deviceInfo);
  }
}
