/*
 * Hands Dagger the SharedPreferences from AppModule's provideSharedPreferences. get() takes a
 * context from the Context provider and calls the static helper, which the generated component can
 * also call directly without an instance.
 */
package ir.calvarex.calvarex_passenger.Repository;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the app-wide "app_prefs" SharedPreferences that AppModule opens from the application
 * context.
 */
public final class AppModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
    private final Provider<Context> ctxProvider;

    public AppModule_ProvideSharedPreferencesFactory(Provider<Context> ctxProvider) {
        this.ctxProvider = ctxProvider;
    }

    @Override
    public SharedPreferences get() {
        return provideSharedPreferences(this.ctxProvider.get());
    }

    public static AppModule_ProvideSharedPreferencesFactory create(Provider<Context> ctxProvider) {
        return new AppModule_ProvideSharedPreferencesFactory(ctxProvider);
    }

    public static SharedPreferences provideSharedPreferences(Context ctx) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // which a @Provides method may not do.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSharedPreferences(ctx));
    }
}
