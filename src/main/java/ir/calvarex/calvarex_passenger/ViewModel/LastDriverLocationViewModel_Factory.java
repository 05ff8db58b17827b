/*
 * Builds LastDriverLocationViewModel objects for Dagger from a single LocationRepository provider.
 * Each get() call pulls one repository from that provider and passes it to newInstance.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.Repository.LocationRepository;

public final class LastDriverLocationViewModel_Factory implements Factory<LastDriverLocationViewModel> {
  private final Provider<LocationRepository> repositoryProvider;

  public LastDriverLocationViewModel_Factory(Provider<LocationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Returns a new ViewModel on each call. Whether the repository is shared depends on how its
   * provider is bound.
   */
  @Override
  public LastDriverLocationViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static LastDriverLocationViewModel_Factory create(
      Provider<LocationRepository> repositoryProvider) {
    return new LastDriverLocationViewModel_Factory(repositoryProvider);
  }

  /**
   * Builds the ViewModel directly when the caller already holds a repository.
   */
  public static LastDriverLocationViewModel newInstance(LocationRepository repository) {
    return new LastDriverLocationViewModel(repository);
  }
}
