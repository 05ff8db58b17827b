/*
 * Builds ShuttleTripViewModel for Dagger from a ShuttleTripRepository provider and a
 * PassengerEventRepository provider. create only keeps the providers. get resolves both each time
 * and passes them to newInstance, which is the one place the constructor is called.
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.Repository.PassengerEventRepository;
import ir.calvarex.calvarex_passenger.Repository.ShuttleTripRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ShuttleTripViewModel_Factory implements Factory<ShuttleTripViewModel> {
  private final Provider<ShuttleTripRepository> shuttleRepositoryProvider;

  private final Provider<PassengerEventRepository> eventRepositoryProvider;

  public ShuttleTripViewModel_Factory(
      Provider<ShuttleTripRepository> shuttleRepositoryProvider,
      Provider<PassengerEventRepository> eventRepositoryProvider) {
    this.shuttleRepositoryProvider = shuttleRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  // Resolves the shuttle repository before the event repository, in constructor order. Each call
  // creates a separate ViewModel, and whether the repositories are shared depends on the
  // providers' scoping.
  @Override
  public ShuttleTripViewModel get() {
    return newInstance(shuttleRepositoryProvider.get(), eventRepositoryProvider.get());
  }

  public static ShuttleTripViewModel_Factory create(
      Provider<ShuttleTripRepository> shuttleRepositoryProvider,
      Provider<PassengerEventRepository> eventRepositoryProvider) {
    return new ShuttleTripViewModel_Factory(shuttleRepositoryProvider, eventRepositoryProvider);
  }

  // Direct construction path for callers that already hold both repositories, bypassing the
  // providers entirely.
  public static ShuttleTripViewModel newInstance(ShuttleTripRepository shuttleRepository,
      PassengerEventRepository eventRepository) {
    return new ShuttleTripViewModel(shuttleRepository, eventRepository);
  }
}
