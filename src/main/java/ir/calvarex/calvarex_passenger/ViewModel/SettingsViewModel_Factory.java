/*
 * Builds SettingsViewModel for Dagger from a SettingsRepository provider and a PreferenceManager
 * provider. create only stores the providers. get resolves both on each call and passes them to
 * newInstance, the single place the constructor runs.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.Repository.SettingsRepository;
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<SettingsRepository> settingsRepoProvider;

  private final Provider<PreferenceManager> prefManagerProvider;

  public SettingsViewModel_Factory(Provider<SettingsRepository> settingsRepoProvider,
      Provider<PreferenceManager> prefManagerProvider) {
    this.settingsRepoProvider = settingsRepoProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  // Fetches the repository before the PreferenceManager, matching constructor order. Every call
  // yields a new ViewModel, while sharing of the dependencies depends on the providers.
  @Override
  public SettingsViewModel get() {
    return newInstance(settingsRepoProvider.get(), prefManagerProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<SettingsRepository> settingsRepoProvider,
      Provider<PreferenceManager> prefManagerProvider) {
    return new SettingsViewModel_Factory(settingsRepoProvider, prefManagerProvider);
  }

  // Lets callers holding both dependencies build the ViewModel directly, without providers.
  public static SettingsViewModel newInstance(SettingsRepository settingsRepo,
      PreferenceManager prefManager) {
    return new SettingsViewModel(settingsRepo, prefManager);
  }
}
