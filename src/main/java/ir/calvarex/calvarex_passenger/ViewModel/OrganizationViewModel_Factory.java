/*
 * Builds OrganizationViewModel objects for Dagger from a single repository provider. Each get()
 * reads the provider and passes the result to newInstance, and the static create() wraps a
 * provider in a new factory.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.Repository.OrganizationRepository;

public final class OrganizationViewModel_Factory implements Factory<OrganizationViewModel> {
  private final Provider<OrganizationRepository> repoProvider;

  public OrganizationViewModel_Factory(Provider<OrganizationRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public OrganizationViewModel get() {
    // A fresh view model is built on every call.
    return newInstance(repoProvider.get());
  }

  public static OrganizationViewModel_Factory create(
      Provider<OrganizationRepository> repoProvider) {
    return new OrganizationViewModel_Factory(repoProvider);
  }

  public static OrganizationViewModel newInstance(OrganizationRepository repo) {
    return new OrganizationViewModel(repo);
  }
}
