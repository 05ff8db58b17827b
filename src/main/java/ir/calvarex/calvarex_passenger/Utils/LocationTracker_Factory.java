/*
 * Creates LocationTracker objects for Dagger from five dependencies: a Context, the fused location
 * client, a LocationRepository, a NetworkMonitor and a PrefsHelper. The constructor stores the
 * providers, and each get() resolves all five and forwards them through newInstance to the
 * LocationTracker constructor.
 */
package ir.calvarex.calvarex_passenger.Utils;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.Repository.LocationRepository;

/**
 * Keeps one provider for each LocationTracker constructor parameter, and the fields appear in the
 * same order as the arguments used in get().
 */
public final class LocationTracker_Factory implements Factory<LocationTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<FusedLocationProviderClient> locationClientProvider;

  private final Provider<LocationRepository> repositoryProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<PrefsHelper> prefsHelperProvider;

  public LocationTracker_Factory(Provider<Context> contextProvider,
      Provider<FusedLocationProviderClient> locationClientProvider,
      Provider<LocationRepository> repositoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<PrefsHelper> prefsHelperProvider) {
    this.contextProvider = contextProvider;
    this.locationClientProvider = locationClientProvider;
    this.repositoryProvider = repositoryProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.prefsHelperProvider = prefsHelperProvider;
  }

  @Override
  public LocationTracker get() {
    // Resolves each provider once, in argument order, and constructs a new LocationTracker on
    // every call.
    return newInstance(contextProvider.get(), locationClientProvider.get(), repositoryProvider.get(), networkMonitorProvider.get(), prefsHelperProvider.get());
  }

  /**
   * Static creation point that does the same as calling the constructor with the same five
   * providers.
   */
  public static LocationTracker_Factory create(Provider<Context> contextProvider,
      Provider<FusedLocationProviderClient> locationClientProvider,
      Provider<LocationRepository> repositoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<PrefsHelper> prefsHelperProvider) {
    return new LocationTracker_Factory(contextProvider, locationClientProvider, repositoryProvider, networkMonitorProvider, prefsHelperProvider);
  }

  /**
   * The values are passed by position, so this parameter order must match the order of
   * LocationTracker's constructor.
   */
  public static LocationTracker newInstance(Context context,
      FusedLocationProviderClient locationClient, LocationRepository repository,
      NetworkMonitor networkMonitor, PrefsHelper prefsHelper) {
    return new LocationTracker(context, locationClient, repository, networkMonitor, prefsHelper);
  }
}
