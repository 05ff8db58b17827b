/*
 * Supplies DeviceInfoProvider objects to Dagger by resolving a Context and a SharedPreferences
 * from two stored providers and handing both to the DeviceInfoProvider constructor.
 */
package ir.calvarex.calvarex_passenger.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceInfoProvider_Factory implements Factory<DeviceInfoProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> prefsProvider;

  public DeviceInfoProvider_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DeviceInfoProvider get() {
    // Resolves the context first and the preferences second, matching the constructor's argument
    // order; a new DeviceInfoProvider is built on every call.
    return newInstance(contextProvider.get(), prefsProvider.get());
  }

  public static DeviceInfoProvider_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new DeviceInfoProvider_Factory(contextProvider, prefsProvider);
  }

  /**
   * Lets callers that already hold both values build the object without going through the
   * providers.
   */
  public static DeviceInfoProvider newInstance(Context context, SharedPreferences prefs) {
    return new DeviceInfoProvider(context, prefs);
  }
}
