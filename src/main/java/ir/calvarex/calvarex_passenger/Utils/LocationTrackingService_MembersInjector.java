/*
 * Fills the locationTracker, networkMonitor and repository fields of a LocationTrackingService
 * that already exists, rather than constructing the service. injectMembers resolves each provider
 * and assigns its value through one of three static setters, and those setters can also be called
 * one at a time. The setters write the fields directly, so those fields must be accessible from
 * this package.
 */
package ir.calvarex.calvarex_passenger.Utils;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.Repository.LocationRepository;

public final class LocationTrackingService_MembersInjector implements MembersInjector<LocationTrackingService> {
  private final Provider<LocationTracker> locationTrackerProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<LocationRepository> repositoryProvider;

  public LocationTrackingService_MembersInjector(
      Provider<LocationTracker> locationTrackerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<LocationRepository> repositoryProvider) {
    this.locationTrackerProvider = locationTrackerProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<LocationTrackingService> create(
      Provider<LocationTracker> locationTrackerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<LocationRepository> repositoryProvider) {
    return new LocationTrackingService_MembersInjector(locationTrackerProvider, networkMonitorProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(LocationTrackingService instance) {
    // Sets the fields in a fixed order (tracker, then network monitor, then repository) and asks
    // each provider once per call.
    injectLocationTracker(instance, locationTrackerProvider.get());
    injectNetworkMonitor(instance, networkMonitorProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Overwrites any existing value, and because nothing checks the argument, a null argument leaves
   * the field null.
   */
  public static void injectLocationTracker(LocationTrackingService instance,
      LocationTracker locationTracker) {
    instance.locationTracker = locationTracker;
  }

  public static void injectNetworkMonitor(LocationTrackingService instance,
      NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  public static void injectRepository(LocationTrackingService instance,
      LocationRepository repository) {
    instance.repository = repository;
  }
}
