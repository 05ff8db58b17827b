/*
 * Builds Login_PhoneNumberViewModel objects for Dagger. The constructor stores two providers, and
 * each get() takes one repository and one PreferenceManager from them and passes both to
 * newInstance, which calls the view model constructor. The static create() and newInstance() let
 * callers build the factory or the view model directly.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.Repository.Login_PhoneNumberRepository;
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager;

public final class Login_PhoneNumberViewModel_Factory implements Factory<Login_PhoneNumberViewModel> {
  private final Provider<Login_PhoneNumberRepository> authRepoProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  public Login_PhoneNumberViewModel_Factory(
      Provider<Login_PhoneNumberRepository> authRepoProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    this.authRepoProvider = authRepoProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public Login_PhoneNumberViewModel get() {
    // Arguments are read in constructor order, repository first. A new view model is built on
    // every call, so any reuse is up to whoever holds this factory.
    return newInstance(authRepoProvider.get(), preferenceManagerProvider.get());
  }

  public static Login_PhoneNumberViewModel_Factory create(
      Provider<Login_PhoneNumberRepository> authRepoProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    return new Login_PhoneNumberViewModel_Factory(authRepoProvider, preferenceManagerProvider);
  }

  public static Login_PhoneNumberViewModel newInstance(Login_PhoneNumberRepository authRepo,
      PreferenceManager preferenceManager) {
    return new Login_PhoneNumberViewModel(authRepo, preferenceManager);
  }
}
