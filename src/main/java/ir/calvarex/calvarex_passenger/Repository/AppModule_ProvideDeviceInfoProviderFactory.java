/*
 * Builds a DeviceInfoProvider by taking a Context and a SharedPreferences from their providers and
 * passing both to AppModule.INSTANCE.provideDeviceInfoProvider. The get method reads both
 * providers again on every call. The static create and provideDeviceInfoProvider methods let a
 * caller build the factory, or the value itself, without going through get.
 */
package ir.calvarex.calvarex_passenger.Repository;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.Utils.DeviceInfoProvider;

public final class AppModule_ProvideDeviceInfoProviderFactory implements Factory<DeviceInfoProvider> {
    private final Provider<Context> contextProvider;
    private final Provider<SharedPreferences> prefsProvider;

    public AppModule_ProvideDeviceInfoProviderFactory(Provider<Context> contextProvider, Provider<SharedPreferences> prefsProvider) {
        this.contextProvider = contextProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public DeviceInfoProvider get() {
        return provideDeviceInfoProvider(this.contextProvider.get(), this.prefsProvider.get());
    }

    public static AppModule_ProvideDeviceInfoProviderFactory create(Provider<Context> contextProvider, Provider<SharedPreferences> prefsProvider) {
        return new AppModule_ProvideDeviceInfoProviderFactory(contextProvider, prefsProvider);
    }

    public static DeviceInfoProvider provideDeviceInfoProvider(Context context, SharedPreferences prefs) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so get never returns a null DeviceInfoProvider.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDeviceInfoProvider(context, prefs));
    }
}
