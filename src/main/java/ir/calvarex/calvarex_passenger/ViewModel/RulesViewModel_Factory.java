/*
 * Builds RulesViewModel for Dagger from a single ApiService provider. The provider is resolved on
 * every get call and its value is passed to newInstance.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RulesViewModel_Factory implements Factory<RulesViewModel> {
  private final Provider<ApiService> apiProvider;

  public RulesViewModel_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  // Each call produces a new RulesViewModel; whether the ApiService is shared depends on the
  // provider's own scope.
  @Override
  public RulesViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static RulesViewModel_Factory create(Provider<ApiService> apiProvider) {
    return new RulesViewModel_Factory(apiProvider);
  }

  public static RulesViewModel newInstance(ApiService api) {
    return new RulesViewModel(api);
  }
}
