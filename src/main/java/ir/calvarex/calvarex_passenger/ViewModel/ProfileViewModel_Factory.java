/*
 * Builds ProfileViewModel objects for Dagger from four providers: ApiService, PreferenceManager,
 * ProfileRepository and SavedStateHandle. The constructor stores them, and each get() reads all
 * four and passes them to newInstance, which runs the view model constructor. The static create()
 * builds a factory from the same four providers, and newInstance() builds the view model from
 * values that are already resolved.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.Repository.ProfileRepository;
import ir.calvarex.calvarex_passenger.RetrofitAPI.ApiService;
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<ProfileRepository> repositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ProfileViewModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<ProfileRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ProfileViewModel get() {
    // The arguments follow the constructor's parameter order: apiService, preferenceManager,
    // repository, savedStateHandle. Each of the four types is distinct, so a wrong order fails to
    // compile. Every call yields a new view model with a fresh read from each provider.
    return newInstance(apiServiceProvider.get(), preferenceManagerProvider.get(), repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<ProfileRepository> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // The parameter order here must match the constructor above, because the factory stores
    // providers by position.
    return new ProfileViewModel_Factory(apiServiceProvider, preferenceManagerProvider, repositoryProvider, savedStateHandleProvider);
  }

  public static ProfileViewModel newInstance(ApiService apiService,
      PreferenceManager preferenceManager, ProfileRepository repository,
      SavedStateHandle savedStateHandle) {
    // Adding a dependency to ProfileViewModel's constructor means adding a matching provider field
    // and parameter in this factory, in the same position.
    return new ProfileViewModel(apiService, preferenceManager, repository, savedStateHandle);
  }
}
