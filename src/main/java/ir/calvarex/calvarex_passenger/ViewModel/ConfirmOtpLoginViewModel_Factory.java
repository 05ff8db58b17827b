/*
 * Builds ConfirmOtpLoginViewModel objects for Dagger from four dependency providers. The
 * constructor or create stores the providers in final fields. Each get() call then pulls one value
 * from every provider and passes them to newInstance, which calls the ViewModel constructor. The
 * arguments must keep the order of that constructor's parameters: login phone repository, OTP
 * repository, preference manager, device info.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.Repository.ConfirmOtpLogin;
import ir.calvarex.calvarex_passenger.Repository.Login_PhoneNumberRepository;
import ir.calvarex.calvarex_passenger.Utils.DeviceInfoProvider;
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager;

public final class ConfirmOtpLoginViewModel_Factory implements Factory<ConfirmOtpLoginViewModel> {
  private final Provider<Login_PhoneNumberRepository> repoProvider;

  private final Provider<ConfirmOtpLogin> repo2Provider;

  private final Provider<PreferenceManager> prefManagerProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  public ConfirmOtpLoginViewModel_Factory(Provider<Login_PhoneNumberRepository> repoProvider,
      Provider<ConfirmOtpLogin> repo2Provider, Provider<PreferenceManager> prefManagerProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.repoProvider = repoProvider;
    this.repo2Provider = repo2Provider;
    this.prefManagerProvider = prefManagerProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * Returns a new ViewModel on each call. Whether the four dependencies are fresh or shared
   * depends on how their providers are bound, not on this factory.
   */
  @Override
  public ConfirmOtpLoginViewModel get() {
    return newInstance(repoProvider.get(), repo2Provider.get(), prefManagerProvider.get(), deviceInfoProvider.get());
  }

  public static ConfirmOtpLoginViewModel_Factory create(
      Provider<Login_PhoneNumberRepository> repoProvider,
      Provider<ConfirmOtpLogin> repo2Provider, Provider<PreferenceManager> prefManagerProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new ConfirmOtpLoginViewModel_Factory(repoProvider, repo2Provider, prefManagerProvider, deviceInfoProvider);
  }

  /**
   * Builds the ViewModel straight from ready dependencies, so callers that already hold them can
   * skip the providers.
   */
  public static ConfirmOtpLoginViewModel newInstance(Login_PhoneNumberRepository repo,
      ConfirmOtpLogin repo2, PreferenceManager prefManager, DeviceInfoProvider deviceInfo) {
    return new ConfirmOtpLoginViewModel(repo, repo2, prefManager, deviceInfo);
  }
}
