/*
 * Assembles a LocationRepository from four dependencies: an ApiService, a PreferenceManager, a
 * FusedLocationProviderClient and an AppDatabase, each held as a provider. get pulls all four in
 * that order and passes them to newInstance, which calls the LocationRepository constructor
 * directly. create and the constructor only store the providers, so nothing is resolved until get
 * runs.
 */
package ir.calvarex.calvarex_passenger.Repository;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.DataBase.AppDatabase;
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager;

public final class LocationRepository_Factory implements Factory<LocationRepository> {
    private final Provider<ApiService> apiProvider;
    private final Provider<PreferenceManager> prefsHelperProvider;
    private final Provider<FusedLocationProviderClient> locationClientProvider;
    private final Provider<AppDatabase> dbProvider;

    public LocationRepository_Factory(Provider<ApiService> apiProvider, Provider<PreferenceManager> prefsHelperProvider, Provider<FusedLocationProviderClient> locationClientProvider, Provider<AppDatabase> dbProvider) {
        this.apiProvider = apiProvider;
        this.prefsHelperProvider = prefsHelperProvider;
        this.locationClientProvider = locationClientProvider;
        this.dbProvider = dbProvider;
    }

    @Override
    public LocationRepository get() {
        // Java evaluates these arguments left to right, so if one provider throws, the providers
        // after it are never asked for a value and no repository is built.
        return newInstance(this.apiProvider.get(), this.prefsHelperProvider.get(), this.locationClientProvider.get(), this.dbProvider.get());
    }

    public static LocationRepository_Factory create(Provider<ApiService> apiProvider, Provider<PreferenceManager> prefsHelperProvider, Provider<FusedLocationProviderClient> locationClientProvider, Provider<AppDatabase> dbProvider) {
        return new LocationRepository_Factory(apiProvider, prefsHelperProvider, locationClientProvider, dbProvider);
    }

    public static LocationRepository newInstance(ApiService api, PreferenceManager prefsHelper, FusedLocationProviderClient locationClient, AppDatabase db) {
        return new LocationRepository(api, prefsHelper, locationClient, db);
    }
}
