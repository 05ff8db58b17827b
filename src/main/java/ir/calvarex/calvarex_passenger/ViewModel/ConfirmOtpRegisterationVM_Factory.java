/*
 * Builds ConfirmOtpRegisterationVM objects for Dagger from four dependency providers. The
 * constructor or create stores the providers in final fields. Each get() call then pulls one value
 * from every provider and passes them to newInstance, which calls the ViewModel constructor. The
 * arguments must keep the order of that constructor's parameters: preference manager, registration
 * repository, device info, API service.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.Repository.ConfirmOtpRegister;
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;
import ir.calvarex.calvarex_passenger.Utils.DeviceInfoProvider;
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager;

public final class ConfirmOtpRegisterationVM_Factory implements Factory<ConfirmOtpRegisterationVM> {
  private final Provider<PreferenceManager> prefManagerProvider;

  private final Provider<ConfirmOtpRegister> authRepoProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<ApiService> apiProvider;

  public ConfirmOtpRegisterationVM_Factory(Provider<PreferenceManager> prefManagerProvider,
      Provider<ConfirmOtpRegister> authRepoProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider, Provider<ApiService> apiProvider) {
    this.prefManagerProvider = prefManagerProvider;
    this.authRepoProvider = authRepoProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.apiProvider = apiProvider;
  }

  /**
   * Returns a new ViewModel on each call. Whether the four dependencies are fresh or shared
   * depends on how their providers are bound, not on this factory.
   */
  @Override
  public ConfirmOtpRegisterationVM get() {
    return newInstance(prefManagerProvider.get(), authRepoProvider.get(), deviceInfoProvider.get(), apiProvider.get());
  }

  public static ConfirmOtpRegisterationVM_Factory create(
      Provider<PreferenceManager> prefManagerProvider,
      Provider<ConfirmOtpRegister> authRepoProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider, Provider<ApiService> apiProvider) {
    return new ConfirmOtpRegisterationVM_Factory(prefManagerProvider, authRepoProvider, deviceInfoProvider, apiProvider);
  }

  /**
   * Builds the ViewModel straight from ready dependencies, so callers that already hold them can
   * skip the providers.
   */
  public static ConfirmOtpRegisterationVM newInstance(PreferenceManager prefManager,
      ConfirmOtpRegister authRepo, DeviceInfoProvider deviceInfo, ApiService api) {
    return new ConfirmOtpRegisterationVM(prefManager, authRepo, deviceInfo, api);
  }
}
