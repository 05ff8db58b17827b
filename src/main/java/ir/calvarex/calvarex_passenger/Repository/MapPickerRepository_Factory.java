/*
 * Creates MapPickerRepository instances by calling the constructor with the ApiService that the
 * stored provider returns, once per get call.
 */
package ir.calvarex.calvarex_passenger.Repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;

public final class MapPickerRepository_Factory implements Factory<MapPickerRepository> {
    private final Provider<ApiService> apiProvider;

    public MapPickerRepository_Factory(Provider<ApiService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public MapPickerRepository get() {
        return newInstance(this.apiProvider.get());
    }

    /**
     * create stores the provider without calling it, so the ApiService is requested only when get
     * runs.
     */
    public static MapPickerRepository_Factory create(Provider<ApiService> apiProvider) {
        return new MapPickerRepository_Factory(apiProvider);
    }

    public static MapPickerRepository newInstance(ApiService api) {
        return new MapPickerRepository(api);
    }
}
