/*
 * Builds the app's singleton Hilt component and injects the application with it in onCreate. The
 * component supplier wraps this application in ApplicationContextModule, which is the source of
 * the @ApplicationContext values in the modules. generatedComponent returns that component to
 * every caller.
 */
package ir.calvarex.calvarex_passenger.Utils;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt's base class for the application, as the Hilt Gradle plugin would generate it: it builds
 * the singleton component that every injected class draws from.
 */
public abstract class Hilt_RivaServiceCalvaRexApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerRivaServiceCalvaRexApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_RivaServiceCalvaRexApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    // There is one manager per application instance, so every generatedComponent call reads the
    // same component.
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so members are ready by the time a subclass's onCreate
    // continues.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The guard keeps a repeated call from injecting twice.
    if (!injected) {
      injected = true;
      ((RivaServiceCalvaRexApplication_GeneratedInjector) generatedComponent()).injectRivaServiceCalvaRexApplication(UnsafeCasts.<RivaServiceCalvaRexApplication>unsafeCast(this));
    }
  }
}
