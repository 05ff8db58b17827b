/*
 * Builds FcmViewModel objects for Dagger from an ApiService provider and a Context provider. Each
 * get() call pulls one value from each provider and passes them, in constructor order, to
 * newInstance.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;

public final class FcmViewModel_Factory implements Factory<FcmViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Context> contextProvider;

  public FcmViewModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Returns a new ViewModel on each call. Which Context is injected depends on how that provider
   * is bound.
   */
  @Override
  public FcmViewModel get() {
    return newInstance(apiServiceProvider.get(), contextProvider.get());
  }

  public static FcmViewModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<Context> contextProvider) {
    return new FcmViewModel_Factory(apiServiceProvider, contextProvider);
  }

  /**
   * Builds the ViewModel directly when the caller already holds both dependencies.
   */
  public static FcmViewModel newInstance(ApiService apiService, Context context) {
    return new FcmViewModel(apiService, context);
  }
}
