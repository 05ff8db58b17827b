/*
 * Creates WorkShiftRepository objects by passing the ApiService from the stored provider to the
 * constructor, once per get call.
 */
package ir.calvarex.calvarex_passenger.Repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;

public final class WorkShiftRepository_Factory implements Factory<WorkShiftRepository> {
    private final Provider<ApiService> apiProvider;

    public WorkShiftRepository_Factory(Provider<ApiService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public WorkShiftRepository get() {
        return newInstance(this.apiProvider.get());
    }

    /**
     * create only keeps the provider, so the ApiService is requested only when get runs.
     */
    public static WorkShiftRepository_Factory create(Provider<ApiService> apiProvider) {
        return new WorkShiftRepository_Factory(apiProvider);
    }

    public static WorkShiftRepository newInstance(ApiService api) {
        return new WorkShiftRepository(api);
    }
}
