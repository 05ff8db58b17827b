/*
 * Builds a Login_PhoneNumberRepository from an ApiService and a DeviceInfoProvider. get takes both
 * from the stored providers on each call and passes them to the constructor through newInstance.
 */
package ir.calvarex.calvarex_passenger.Repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;
import ir.calvarex.calvarex_passenger.Utils.DeviceInfoProvider;

public final class Login_PhoneNumberRepository_Factory implements Factory<Login_PhoneNumberRepository> {
    private final Provider<ApiService> apiProvider;
    private final Provider<DeviceInfoProvider> deviceInfoProvider;

    public Login_PhoneNumberRepository_Factory(Provider<ApiService> apiProvider, Provider<DeviceInfoProvider> deviceInfoProvider) {
        this.apiProvider = apiProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public Login_PhoneNumberRepository get() {
        return newInstance(this.apiProvider.get(), this.deviceInfoProvider.get());
    }

    public static Login_PhoneNumberRepository_Factory create(Provider<ApiService> apiProvider, Provider<DeviceInfoProvider> deviceInfoProvider) {
        return new Login_PhoneNumberRepository_Factory(apiProvider, deviceInfoProvider);
    }

    /**
     * newInstance takes dependencies that are already resolved, so a caller holding both objects
     * can build the repository without any provider; neither argument is null-checked here.
     */
    public static Login_PhoneNumberRepository newInstance(ApiService api, DeviceInfoProvider deviceInfo) {
        return new Login_PhoneNumberRepository(api, deviceInfo);
    }
}
