/*
 * Builds a ProfileRepository by calling its constructor with the ApiService from the stored
 * provider. AppModule_ProvideProfileRepositoryFactory in this package offers a second route,
 * through AppModule with a null check.
 */
package ir.calvarex.calvarex_passenger.Repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;

public final class ProfileRepository_Factory implements Factory<ProfileRepository> {
    private final Provider<ApiService> apiServiceProvider;

    public ProfileRepository_Factory(Provider<ApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public ProfileRepository get() {
        return newInstance(this.apiServiceProvider.get());
    }

    public static ProfileRepository_Factory create(Provider<ApiService> apiServiceProvider) {
        return new ProfileRepository_Factory(apiServiceProvider);
    }

    /**
     * Here the result comes straight from the constructor, and apiService is passed on without a
     * null check.
     */
    public static ProfileRepository newInstance(ApiService apiService) {
        return new ProfileRepository(apiService);
    }
}
