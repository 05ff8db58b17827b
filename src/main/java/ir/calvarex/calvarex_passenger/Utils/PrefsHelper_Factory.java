/*
 * Creates PrefsHelper objects for Dagger by resolving a Context from the stored provider and
 * passing it to the PrefsHelper constructor.
 */
package ir.calvarex.calvarex_passenger.Utils;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrefsHelper_Factory implements Factory<PrefsHelper> {
  private final Provider<Context> contextProvider;

  public PrefsHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefsHelper get() {
    // A new PrefsHelper is built on every call.
    return newInstance(contextProvider.get());
  }

  public static PrefsHelper_Factory create(Provider<Context> contextProvider) {
    return new PrefsHelper_Factory(contextProvider);
  }

  public static PrefsHelper newInstance(Context context) {
    return new PrefsHelper(context);
  }
}
