/*
 * Builds ServiceViewModel for Dagger from a ServiceRepository provider and an ApiService provider.
 * create stores the providers. get resolves both and delegates to newInstance, which calls the
 * constructor.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.Repository.ServiceRepository;
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ServiceViewModel_Factory implements Factory<ServiceViewModel> {
  private final Provider<ServiceRepository> repositoryProvider;

  private final Provider<ApiService> apiProvider;

  public ServiceViewModel_Factory(Provider<ServiceRepository> repositoryProvider,
      Provider<ApiService> apiProvider) {
    this.repositoryProvider = repositoryProvider;
    this.apiProvider = apiProvider;
  }

  // Resolves the repository first and then the ApiService, in constructor order. Each call returns
  // a fresh ViewModel.
  @Override
  public ServiceViewModel get() {
    return newInstance(repositoryProvider.get(), apiProvider.get());
  }

  public static ServiceViewModel_Factory create(Provider<ServiceRepository> repositoryProvider,
      Provider<ApiService> apiProvider) {
    return new ServiceViewModel_Factory(repositoryProvider, apiProvider);
  }

  public static ServiceViewModel newInstance(ServiceRepository repository, ApiService api) {
    return new ServiceViewModel(repository, api);
  }
}
