/*
 * Supplies a ProfileRepository through AppModule.INSTANCE.provideProfileRepository, taking the
 * ApiService from its provider each time get is called.
 */
package ir.calvarex.calvarex_passenger.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;

public final class AppModule_ProvideProfileRepositoryFactory implements Factory<ProfileRepository> {
    private final Provider<ApiService> apiProvider;

    public AppModule_ProvideProfileRepositoryFactory(Provider<ApiService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public ProfileRepository get() {
        return provideProfileRepository(this.apiProvider.get());
    }

    public static AppModule_ProvideProfileRepositoryFactory create(Provider<ApiService> apiProvider) {
        return new AppModule_ProvideProfileRepositoryFactory(apiProvider);
    }

    public static ProfileRepository provideProfileRepository(ApiService api) {
        // The module result goes through checkNotNullFromProvides, which throws a
        // NullPointerException on a null result instead of returning it.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideProfileRepository(api));
    }
}
