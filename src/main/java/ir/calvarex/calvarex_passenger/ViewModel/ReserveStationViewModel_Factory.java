/*
 * Builds ReserveStationViewModel for Dagger from a ReserveStationRepository provider and an
 * ApiService provider. create only stores the providers. get resolves both on each call and passes
 * them to newInstance, the only place the constructor is invoked.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.Repository.ReserveStationRepository;
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReserveStationViewModel_Factory implements Factory<ReserveStationViewModel> {
  private final Provider<ReserveStationRepository> repositoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  public ReserveStationViewModel_Factory(Provider<ReserveStationRepository> repositoryProvider,
      Provider<ApiService> apiServiceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  // Fetches the repository before the ApiService, matching constructor order. Every call makes a
  // new instance.
  @Override
  public ReserveStationViewModel get() {
    return newInstance(repositoryProvider.get(), apiServiceProvider.get());
  }

  public static ReserveStationViewModel_Factory create(
      Provider<ReserveStationRepository> repositoryProvider,
      Provider<ApiService> apiServiceProvider) {
    return new ReserveStationViewModel_Factory(repositoryProvider, apiServiceProvider);
  }

  // Lets callers that already hold both dependencies build the ViewModel without going through
  // providers.
  public static ReserveStationViewModel newInstance(ReserveStationRepository repository,
      ApiService apiService) {
    return new ReserveStationViewModel(repository, apiService);
  }
}
