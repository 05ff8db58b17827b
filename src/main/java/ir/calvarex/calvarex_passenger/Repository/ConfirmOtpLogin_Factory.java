/*
 * Creates ConfirmOtpLogin objects by calling the constructor directly with the ApiService that the
 * stored provider returns on each get call.
 */
package ir.calvarex.calvarex_passenger.Repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;

public final class ConfirmOtpLogin_Factory implements Factory<ConfirmOtpLogin> {
    private final Provider<ApiService> apiProvider;

    public ConfirmOtpLogin_Factory(Provider<ApiService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public ConfirmOtpLogin get() {
        return newInstance(this.apiProvider.get());
    }

    /**
     * create only wraps the provider, so no ApiService is requested until get runs.
     */
    public static ConfirmOtpLogin_Factory create(Provider<ApiService> apiProvider) {
        return new ConfirmOtpLogin_Factory(apiProvider);
    }

    public static ConfirmOtpLogin newInstance(ApiService api) {
        return new ConfirmOtpLogin(api);
    }
}
