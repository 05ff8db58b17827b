/*
 * Produces a PassengerEventRepository from an ApiService and a PreferenceManager. get asks each
 * stored provider for its value, ApiService first, and hands both to newInstance, which invokes
 * the constructor directly.
 */
package ir.calvarex.calvarex_passenger.Repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager;

public final class PassengerEventRepository_Factory implements Factory<PassengerEventRepository> {
    private final Provider<ApiService> apiProvider;
    private final Provider<PreferenceManager> prefProvider;

    public PassengerEventRepository_Factory(Provider<ApiService> apiProvider, Provider<PreferenceManager> prefProvider) {
        this.apiProvider = apiProvider;
        this.prefProvider = prefProvider;
    }

    @Override
    public PassengerEventRepository get() {
        return newInstance(this.apiProvider.get(), this.prefProvider.get());
    }

    /**
     * create and the constructor only keep references to the two providers, so neither dependency
     * is resolved while the factory is being wired up.
     */
    public static PassengerEventRepository_Factory create(Provider<ApiService> apiProvider, Provider<PreferenceManager> prefProvider) {
        return new PassengerEventRepository_Factory(apiProvider, prefProvider);
    }

    public static PassengerEventRepository newInstance(ApiService api, PreferenceManager pref) {
        return new PassengerEventRepository(api, pref);
    }
}
