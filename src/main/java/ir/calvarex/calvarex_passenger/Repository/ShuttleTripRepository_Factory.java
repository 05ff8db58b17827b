/*
 * Creates ShuttleTripRepository objects by calling the constructor with the ApiService that the
 * stored provider returns each time get runs.
 */
package ir.calvarex.calvarex_passenger.Repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;

public final class ShuttleTripRepository_Factory implements Factory<ShuttleTripRepository> {
    private final Provider<ApiService> apiServiceProvider;

    public ShuttleTripRepository_Factory(Provider<ApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public ShuttleTripRepository get() {
        return newInstance(this.apiServiceProvider.get());
    }

    public static ShuttleTripRepository_Factory create(Provider<ApiService> apiServiceProvider) {
        return new ShuttleTripRepository_Factory(apiServiceProvider);
    }

    /**
     * newInstance lets a caller that already holds an ApiService build the repository without a
     * provider; the argument is not null-checked.
     */
    public static ShuttleTripRepository newInstance(ApiService apiService) {
        return new ShuttleTripRepository(apiService);
    }
}
