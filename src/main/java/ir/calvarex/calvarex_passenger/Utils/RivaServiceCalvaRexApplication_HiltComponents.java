/*
 * Declares the Hilt component tree for the application as nested Dagger components. SingletonC is
 * the root, and the builder modules listed in each component declare the level below it:
 * SingletonC holds ActivityRetainedC and ServiceC, ActivityRetainedC holds ActivityC and
 * ViewModelC, ActivityC holds FragmentC and ViewC, and FragmentC holds ViewWithFragmentC. Each
 * builder module binds a subcomponent's Builder to the matching Hilt builder interface. The
 * injector interfaces each component implements decide which component fills the fields of the
 * application, the main activity and the location service.
 */
package ir.calvarex.calvarex_passenger.Utils;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import ir.calvarex.calvarex_passenger.Repository.RepositoryModule;
import ir.calvarex.calvarex_passenger.ViewModel.ConfirmOtpLoginViewModel_HiltModules;
import ir.calvarex.calvarex_passenger.ViewModel.ConfirmOtpRegisterationVM_HiltModules;
import ir.calvarex.calvarex_passenger.ViewModel.FcmViewModel_HiltModules;
import ir.calvarex.calvarex_passenger.ViewModel.LastDriverLocationViewModel_HiltModules;
import ir.calvarex.calvarex_passenger.ViewModel.LocationViewModel_HiltModules;
import ir.calvarex.calvarex_passenger.ViewModel.Login_PhoneNumberViewModel_HiltModules;
import ir.calvarex.calvarex_passenger.ViewModel.MapPickerViewModel_HiltModules;
import ir.calvarex.calvarex_passenger.ViewModel.OrganizationViewModel_HiltModules;
import ir.calvarex.calvarex_passenger.ViewModel.PassengerEventViewModel_HiltModules;
import ir.calvarex.calvarex_passenger.ViewModel.PassengerGroupViewModel_HiltModules;
import ir.calvarex.calvarex_passenger.ViewModel.ProfileViewModel_HiltModules;
import ir.calvarex.calvarex_passenger.ViewModel.RegistrationViewModels_HiltModules;
import ir.calvarex.calvarex_passenger.ViewModel.ReserveStationViewModel_HiltModules;
import ir.calvarex.calvarex_passenger.ViewModel.RulesViewModel_HiltModules;
import ir.calvarex.calvarex_passenger.ViewModel.ServiceViewModel_HiltModules;
import ir.calvarex.calvarex_passenger.ViewModel.SettingsViewModel_HiltModules;
import ir.calvarex.calvarex_passenger.ViewModel.ShuttleTripViewModel_HiltModules;
import ir.calvarex.calvarex_passenger.ViewModel.SignOutVM_HiltModules;
import ir.calvarex.calvarex_passenger.ViewModel.SplashViewModel_HiltModules;
import ir.calvarex.calvarex_passenger.ViewModel.WorkShiftViewModel_HiltModules;
import ir.calvarex.calvarex_passenger.ui.MainActivity_GeneratedInjector;

import javax.inject.Singleton;

/**
 * Exists only to hold the nested component types, and the private constructor stops anyone from
 * creating an instance of it.
 */
public final class RivaServiceCalvaRexApplication_HiltComponents {
  private RivaServiceCalvaRexApplication_HiltComponents() {
  }

  /**
   * Lowest level of the tree, created beneath FragmentC; it lists no modules, so it has only the
   * bindings it inherits from its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * ViewWithFragmentCBuilderModule binds this builder to ViewWithFragmentComponentBuilder, so a
     * request for the Hilt builder type gets this one.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Created beneath ActivityC; its one module declares ViewWithFragmentC as its child, and its
   * entry points expose the default view model factories and the builder for views attached to a
   * fragment.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Exposed as FragmentComponentBuilder through FragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for plain views, with no modules of its own.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds each view model's BindsModule plus Hilt's view model factory module; every view model
   * listed here also has its KeyModule in ActivityRetainedC, so the two lists stay paired.
   */
  @Subcomponent(
      modules = {
          ConfirmOtpLoginViewModel_HiltModules.BindsModule.class,
          ConfirmOtpRegisterationVM_HiltModules.BindsModule.class,
          FcmViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LastDriverLocationViewModel_HiltModules.BindsModule.class,
          LocationViewModel_HiltModules.BindsModule.class,
          Login_PhoneNumberViewModel_HiltModules.BindsModule.class,
          MapPickerViewModel_HiltModules.BindsModule.class,
          OrganizationViewModel_HiltModules.BindsModule.class,
          PassengerEventViewModel_HiltModules.BindsModule.class,
          PassengerGroupViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          RegistrationViewModels_HiltModules.BindsModule.class,
          ReserveStationViewModel_HiltModules.BindsModule.class,
          RulesViewModel_HiltModules.BindsModule.class,
          ServiceViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          ShuttleTripViewModel_HiltModules.BindsModule.class,
          SignOutVM_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          WorkShiftViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Reachable as ViewModelComponentBuilder through ViewModelCBuilderModule, which
    // ActivityRetainedC includes.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC, and its builder modules place FragmentC and ViewC beneath it.
   * Because it implements MainActivity_GeneratedInjector, this is the component that fills
   * MainActivity's fields, and its entry points expose the view model factories and the builders
   * for fragments and views.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent,
      MainActivity_GeneratedInjector {
    // Exposed as ActivityComponentBuilder through ActivityCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          ConfirmOtpLoginViewModel_HiltModules.KeyModule.class,
          ConfirmOtpRegisterationVM_HiltModules.KeyModule.class,
          FcmViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          LastDriverLocationViewModel_HiltModules.KeyModule.class,
          LocationViewModel_HiltModules.KeyModule.class,
          Login_PhoneNumberViewModel_HiltModules.KeyModule.class,
          MapPickerViewModel_HiltModules.KeyModule.class,
          OrganizationViewModel_HiltModules.KeyModule.class,
          PassengerEventViewModel_HiltModules.KeyModule.class,
          PassengerGroupViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          RegistrationViewModels_HiltModules.KeyModule.class,
          ReserveStationViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          RulesViewModel_HiltModules.KeyModule.class,
          ServiceViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          ShuttleTripViewModel_HiltModules.KeyModule.class,
          SignOutVM_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          WorkShiftViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Reachable through ActivityRetainedComponentBuilder, which ActivityRetainedCBuilderModule
    // binds; SingletonC includes that module.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of SingletonC for services. Because it implements
   * LocationTrackingService_GeneratedInjector, it is the component that injects
   * LocationTrackingService, and since it lists no modules, that service's dependencies must come
   * from SingletonC's bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent,
      LocationTrackingService_GeneratedInjector {
    /**
     * Bound to ServiceComponentBuilder through ServiceCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ir.calvarex.calvarex_passenger.Repository.AppModule.class,
          AppModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class,
          RepositoryModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent, FirebaseMessagingEntryPoint,
      RivaServiceCalvaRexApplication_GeneratedInjector {
  }

  /**
   * Declares ViewWithFragmentC as a subcomponent of whichever component includes this module,
   * which here is FragmentC.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * A request for ViewWithFragmentComponentBuilder receives ViewWithFragmentC's builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Included by ActivityC, so each fragment component is a child of an activity component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Included by ActivityC next to FragmentCBuilderModule, which makes ViewC a sibling of
   * FragmentC.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Included by ActivityRetainedC, so view model components sit under the retained component and
   * not under ActivityC.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Included by ActivityRetainedC, which makes ActivityC its child.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Included by SingletonC, which makes ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Included by SingletonC, so ServiceC sits directly under the root, next to ActivityRetainedC.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Makes the ServiceComponentBuilder exposed through SingletonC's entry point resolve to
     * ServiceC's builder.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
