/*
 * Builds AuthInterceptor objects for Dagger by taking a PreferenceManager from the stored provider
 * and passing it to the AuthInterceptor constructor.
 */
package ir.calvarex.calvarex_passenger.Utils;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<PreferenceManager> prefManagerProvider;

  public AuthInterceptor_Factory(Provider<PreferenceManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public AuthInterceptor get() {
    // Asks the provider once per call, and every call constructs a new AuthInterceptor.
    return newInstance(prefManagerProvider.get());
  }

  public static AuthInterceptor_Factory create(Provider<PreferenceManager> prefManagerProvider) {
    return new AuthInterceptor_Factory(prefManagerProvider);
  }

  public static AuthInterceptor newInstance(PreferenceManager prefManager) {
    return new AuthInterceptor(prefManager);
  }
}
