/*
 * Creates ConfirmOtpRegister objects by passing the ApiService from the stored provider to the
 * constructor each time get is called.
 */
package ir.calvarex.calvarex_passenger.Repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;

public final class ConfirmOtpRegister_Factory implements Factory<ConfirmOtpRegister> {
    private final Provider<ApiService> apiProvider;

    public ConfirmOtpRegister_Factory(Provider<ApiService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public ConfirmOtpRegister get() {
        return newInstance(this.apiProvider.get());
    }

    public static ConfirmOtpRegister_Factory create(Provider<ApiService> apiProvider) {
        return new ConfirmOtpRegister_Factory(apiProvider);
    }

    /**
     * newInstance skips the provider, so a caller that already holds an ApiService can build a
     * ConfirmOtpRegister directly; the argument is not null-checked.
     */
    public static ConfirmOtpRegister newInstance(ApiService api) {
        return new ConfirmOtpRegister(api);
    }
}
