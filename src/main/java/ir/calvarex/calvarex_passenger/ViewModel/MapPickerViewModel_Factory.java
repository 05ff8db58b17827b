/*
 * Builds MapPickerViewModel objects for Dagger. The constructor keeps a repository provider and a
 * PreferenceManager provider, and each get() reads both and passes them to newInstance, which runs
 * the view model constructor. create() and newInstance() are static shortcuts for building the
 * factory or the view model directly.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.Repository.MapPickerRepository;
import ir.calvarex.calvarex_passenger.Utils.PreferenceManager;

public final class MapPickerViewModel_Factory implements Factory<MapPickerViewModel> {
  private final Provider<MapPickerRepository> repoProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  public MapPickerViewModel_Factory(Provider<MapPickerRepository> repoProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    this.repoProvider = repoProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public MapPickerViewModel get() {
    // Repository comes first to match the constructor's parameter order. Every call builds a fresh
    // view model.
    return newInstance(repoProvider.get(), preferenceManagerProvider.get());
  }

  public static MapPickerViewModel_Factory create(Provider<MapPickerRepository> repoProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    return new MapPickerViewModel_Factory(repoProvider, preferenceManagerProvider);
  }

  public static MapPickerViewModel newInstance(MapPickerRepository repo,
      PreferenceManager preferenceManager) {
    return new MapPickerViewModel(repo, preferenceManager);
  }
}
