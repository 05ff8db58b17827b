/*
 * Supplies AuthInterceptor for Dagger by resolving a PreferenceManager and passing it to
 * provideAuthInterceptor on NetworkModule's shared INSTANCE.
 */
package ir.calvarex.calvarex_passenger.Utils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideAuthInterceptorFactory implements Factory<AuthInterceptor> {
  private final Provider<PreferenceManager> prefProvider;

  public NetworkModule_ProvideAuthInterceptorFactory(Provider<PreferenceManager> prefProvider) {
    this.prefProvider = prefProvider;
  }

  @Override
  public AuthInterceptor get() {
    // Resolves the preference manager again on each call before delegating.
    return provideAuthInterceptor(prefProvider.get());
  }

  public static NetworkModule_ProvideAuthInterceptorFactory create(
      Provider<PreferenceManager> prefProvider) {
    return new NetworkModule_ProvideAuthInterceptorFactory(prefProvider);
  }

  public static AuthInterceptor provideAuthInterceptor(PreferenceManager pref) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null interceptor never reaches a caller.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthInterceptor(pref));
  }
}
