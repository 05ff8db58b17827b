/*
 * Builds PassengerGroupViewModel objects for Dagger from one ProfileRepository provider. Each
 * get() reads the provider and passes the repository to newInstance, and the static create() wraps
 * a provider in a new factory.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.Repository.ProfileRepository;

public final class PassengerGroupViewModel_Factory implements Factory<PassengerGroupViewModel> {
  private final Provider<ProfileRepository> repositoryProvider;

  public PassengerGroupViewModel_Factory(Provider<ProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PassengerGroupViewModel get() {
    // A new view model is built on every call, while the repository instance comes from whatever
    // the provider returns.
    return newInstance(repositoryProvider.get());
  }

  public static PassengerGroupViewModel_Factory create(
      Provider<ProfileRepository> repositoryProvider) {
    return new PassengerGroupViewModel_Factory(repositoryProvider);
  }

  public static PassengerGroupViewModel newInstance(ProfileRepository repository) {
    return new PassengerGroupViewModel(repository);
  }
}
