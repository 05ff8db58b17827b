/*
 * Builds WorkShiftViewModel objects: get() takes a WorkShiftRepository from the stored provider
 * and passes it to newInstance, which calls the constructor, so each get() returns a new view
 * model.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.Repository.WorkShiftRepository;

public final class WorkShiftViewModel_Factory implements Factory<WorkShiftViewModel> {
  private final Provider<WorkShiftRepository> repoProvider;

  public WorkShiftViewModel_Factory(Provider<WorkShiftRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public WorkShiftViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static WorkShiftViewModel_Factory create(Provider<WorkShiftRepository> repoProvider) {
    return new WorkShiftViewModel_Factory(repoProvider);
  }

  /**
   * Static entry that skips the provider when a repository is already available.
   */
  public static WorkShiftViewModel newInstance(WorkShiftRepository repo) {
    return new WorkShiftViewModel(repo);
  }
}
