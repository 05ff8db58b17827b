/*
 * Creates a SettingsRepositoryImpl from three dependencies: an ApiService, an Android Context and
 * an OkHttpClient. get resolves them from the stored providers in that order on every call and
 * passes them to newInstance, which calls the constructor directly. create and the constructor
 * only store the providers.
 */
package ir.calvarex.calvarex_passenger.Repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;

import okhttp3.OkHttpClient;

public final class SettingsRepositoryImpl_Factory implements Factory<SettingsRepositoryImpl> {
    private final Provider<ApiService> apiProvider;
    private final Provider<Context> contextProvider;
    private final Provider<OkHttpClient> httpClientProvider;

    public SettingsRepositoryImpl_Factory(Provider<ApiService> apiProvider, Provider<Context> contextProvider, Provider<OkHttpClient> httpClientProvider) {
        this.apiProvider = apiProvider;
        this.contextProvider = contextProvider;
        this.httpClientProvider = httpClientProvider;
    }

    @Override
    public SettingsRepositoryImpl get() {
        return newInstance(this.apiProvider.get(), this.contextProvider.get(), this.httpClientProvider.get());
    }

    public static SettingsRepositoryImpl_Factory create(Provider<ApiService> apiProvider, Provider<Context> contextProvider, Provider<OkHttpClient> httpClientProvider) {
        return new SettingsRepositoryImpl_Factory(apiProvider, contextProvider, httpClientProvider);
    }

    /**
     * The parameter order api, context, httpClient matches the SettingsRepositoryImpl constructor,
     * so a change to that constructor needs matching changes here and in get.
     */
    public static SettingsRepositoryImpl newInstance(ApiService api, Context context, OkHttpClient httpClient) {
        return new SettingsRepositoryImpl(api, context, httpClient);
    }
}
