/*
 * Builds SignUpRepository instances by calling the constructor with the ApiService from the stored
 * provider on each get call.
 */
package ir.calvarex.calvarex_passenger.Repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;

public final class SignUpRepository_Factory implements Factory<SignUpRepository> {
    private final Provider<ApiService> apiProvider;

    public SignUpRepository_Factory(Provider<ApiService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public SignUpRepository get() {
        return newInstance(this.apiProvider.get());
    }

    public static SignUpRepository_Factory create(Provider<ApiService> apiProvider) {
        return new SignUpRepository_Factory(apiProvider);
    }

    /**
     * newInstance is also usable on its own by a caller that already holds an ApiService.
     */
    public static SignUpRepository newInstance(ApiService api) {
        return new SignUpRepository(api);
    }
}
