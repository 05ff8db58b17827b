/*
 * Connects Dagger to AppModule.provideAppDatabase. Each get() pulls a Context from its provider
 * and calls the module again, so this factory keeps no database of its own.
 */
package ir.calvarex.calvarex_passenger.Utils;

import android.content.Context;
import ir.calvarex.calvarex_passenger.DataBase.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the Room database that the Utils AppModule builds.
 */
public final class AppModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideAppDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(contextProvider.get());
  }

  public static AppModule_ProvideAppDatabaseFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideAppDatabaseFactory(contextProvider);
  }

  public static AppDatabase provideAppDatabase(Context context) {
    // A null database from the module fails here with NullPointerException, not later where the
    // database is used.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppDatabase(context));
  }
}
