/*
 * Creates ReserveStationRepository instances by passing the ApiService from the stored provider to
 * the constructor, resolving the provider again on each get call.
 */
package ir.calvarex.calvarex_passenger.Repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;

public final class ReserveStationRepository_Factory implements Factory<ReserveStationRepository> {
    private final Provider<ApiService> apiServiceProvider;

    public ReserveStationRepository_Factory(Provider<ApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public ReserveStationRepository get() {
        return newInstance(this.apiServiceProvider.get());
    }

    /**
     * create only stores the provider, so the ApiService is not requested until get is invoked.
     */
    public static ReserveStationRepository_Factory create(Provider<ApiService> apiServiceProvider) {
        return new ReserveStationRepository_Factory(apiServiceProvider);
    }

    public static ReserveStationRepository newInstance(ApiService apiService) {
        return new ReserveStationRepository(apiService);
    }
}
