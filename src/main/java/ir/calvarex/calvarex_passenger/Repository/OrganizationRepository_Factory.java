/*
 * Builds OrganizationRepository objects by calling the constructor directly with the ApiService
 * that the stored provider yields on each get call.
 */
package ir.calvarex.calvarex_passenger.Repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;

public final class OrganizationRepository_Factory implements Factory<OrganizationRepository> {
    private final Provider<ApiService> apiProvider;

    public OrganizationRepository_Factory(Provider<ApiService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public OrganizationRepository get() {
        return newInstance(this.apiProvider.get());
    }

    public static OrganizationRepository_Factory create(Provider<ApiService> apiProvider) {
        return new OrganizationRepository_Factory(apiProvider);
    }

    /**
     * Unlike the AppModule-backed factories in this package, newInstance applies no null check to
     * its ApiService argument.
     */
    public static OrganizationRepository newInstance(ApiService api) {
        return new OrganizationRepository(api);
    }
}
