/*
 * Defines a tree of Dagger components whose root is SingletonC, the only @Component here. Each
 * child is wired in the same way: a builder module names the child in its subcomponents attribute,
 * and the parent installs that module. The tree runs SingletonC → ActivityRetainedC → ActivityC →
 * FragmentC → ViewWithFragmentC, with ViewC also under ActivityC, ViewModelC under
 * ActivityRetainedC and ServiceC under SingletonC. A child sees all of its ancestors' bindings, so
 * a module's position sets where its bindings can be used. Each component also implements the
 * injector interfaces of the activities, fragments or services it fills in.
 */
package cytarel.eventboardandroid;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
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
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import cytarel.eventboardandroid.activities.AuthenticationActivity_GeneratedInjector;
import cytarel.eventboardandroid.activities.MainEventActivity_GeneratedInjector;
import cytarel.eventboardandroid.activities.PreflightActivity_GeneratedInjector;
import cytarel.eventboardandroid.fragments.AdjacentRemainderFragment_GeneratedInjector;
import cytarel.eventboardandroid.fragments.BroadcastFragment_GeneratedInjector;
import cytarel.eventboardandroid.fragments.CheckInFragment_GeneratedInjector;
import cytarel.eventboardandroid.fragments.DescribeIssueFragment_GeneratedInjector;
import cytarel.eventboardandroid.fragments.EventDetailFragment_GeneratedInjector;
import cytarel.eventboardandroid.fragments.ImageCarouselFragment_GeneratedInjector;
import cytarel.eventboardandroid.fragments.MapViewFragment_GeneratedInjector;
import cytarel.eventboardandroid.fragments.PinCodeActivationFragment_GeneratedInjector;
import cytarel.eventboardandroid.fragments.ReservationDrawerFragment_GeneratedInjector;
import cytarel.eventboardandroid.fragments.SelectIssueFragment_GeneratedInjector;
import cytarel.eventboardandroid.fragments.SuspendedFragment_GeneratedInjector;
import cytarel.eventboardandroid.fragments.SystemPasswordDialogFragment_GeneratedInjector;
import cytarel.eventboardandroid.fragments.findroom.FindRoomFragment_GeneratedInjector;
import cytarel.eventboardandroid.fragments.settings.SettingsFragment_GeneratedInjector;
import cytarel.eventboardandroid.injection.modules.AnalyticsModule;
import cytarel.eventboardandroid.injection.modules.AppModule;
import cytarel.eventboardandroid.injection.modules.BeaconModule;
import cytarel.eventboardandroid.injection.modules.ControllerModule;
import cytarel.eventboardandroid.injection.modules.MapperModule;
import cytarel.eventboardandroid.injection.modules.NetModule;
import cytarel.eventboardandroid.injection.modules.RepositoryModule;
import cytarel.eventboardandroid.secret.TeemSecretMenuActivity_GeneratedInjector;
import cytarel.eventboardandroid.services.EBGcmListenerService_GeneratedInjector;
import cytarel.eventboardandroid.services.RegistrationJobService_GeneratedInjector;
import cytarel.eventboardandroid.viewmodel.AdjacentRemainderViewModel_HiltModules;
import cytarel.eventboardandroid.viewmodel.BroadcastViewModel_HiltModules;
import cytarel.eventboardandroid.viewmodel.MainViewModel_HiltModules;
import cytarel.eventboardandroid.viewmodel.MapViewModel_HiltModules;
import cytarel.eventboardandroid.viewmodel.PreflightViewModel_HiltModules;

import javax.inject.Singleton;

public final class BaseApplication_HiltComponents {
  /**
   * Only a namespace for the nested types, so it is never instantiated.
   */
  private BaseApplication_HiltComponents() {
  }

  /**
   * The subcomponents attribute makes ViewWithFragmentC a child of any component that installs
   * this module, which here is only FragmentC, and lets that component inject
   * ViewWithFragmentC.Builder.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Aliases the library's generic builder type to this subcomponent's Builder. A request for
     * ViewWithFragmentComponentBuilder, such as the one behind FragmentC's
     * ViewWithFragmentComponentBuilderEntryPoint, then gets a builder that creates
     * ViewWithFragmentC.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC, so each FragmentC is created as a child of an activity's component.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC next to the fragment builder module, so views with no fragment attach
   * directly below the activity.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC rather than ActivityC, so ViewModelC sees retained-scope
   * bindings but no activity-scope bindings.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC. Every ActivityC is therefore created from a retained
   * component, and each ActivityC can reach RepositoryModule bindings.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed by SingletonC, so the retained component sits directly under the application-wide
   * graph.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by SingletonC. ServiceC therefore bypasses the activity branch and cannot see
   * RepositoryModule bindings.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Leaf of the tree with no modules or injectors of its own, so it offers only the bindings of
   * FragmentC and the components above it.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installs the view-with-fragment builder module, so views created inside a fragment become
   * children of it. The 14 injector interfaces give this component one injection method per
   * fragment class. FragmentEntryPoint exposes the default view-model factories for fragments.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent,
      AdjacentRemainderFragment_GeneratedInjector,
      BroadcastFragment_GeneratedInjector,
      CheckInFragment_GeneratedInjector,
      DescribeIssueFragment_GeneratedInjector,
      EventDetailFragment_GeneratedInjector,
      ImageCarouselFragment_GeneratedInjector,
      MapViewFragment_GeneratedInjector,
      PinCodeActivationFragment_GeneratedInjector,
      ReservationDrawerFragment_GeneratedInjector,
      SelectIssueFragment_GeneratedInjector,
      SuspendedFragment_GeneratedInjector,
      SystemPasswordDialogFragment_GeneratedInjector,
      FindRoomFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf component with no modules, used for views whose parent is the activity itself.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds the BindsModule for each of the five view models: AdjacentRemainder, Broadcast, Main,
   * Map and Preflight. Their matching KeyModules are installed one level up in ActivityRetainedC.
   * ViewModelFactoriesEntryPoint is how the view-model factory reads the bindings gathered here.
   */
  @Subcomponent(
      modules = {
          AdjacentRemainderViewModel_HiltModules.BindsModule.class,
          BroadcastViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MapViewModel_HiltModules.BindsModule.class,
          PreflightViewModel_HiltModules.BindsModule.class,
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installs the fragment and view builder modules, which makes activities the parents of
   * fragments and views. MainActivity_GeneratedInjector needs no import because it is in this
   * package. The entry points let the library obtain view-model factories and the fragment and
   * view builders from an activity's component.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent,
      MainActivity_GeneratedInjector,
      AuthenticationActivity_GeneratedInjector,
      MainEventActivity_GeneratedInjector,
      PreflightActivity_GeneratedInjector,
      TeemSecretMenuActivity_GeneratedInjector {
    // Requested through ActivityComponentBuilder, which ActivityRetainedC exposes via
    // ActivityComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Lives for as long as the retained scope. RepositoryModule sits here, so its bindings are
   * shared by every ActivityC, ViewModelC and their descendants under one retained component. The
   * lifecycle module and entry point expose that retained lifecycle, and the KeyModules pair with
   * the BindsModules in ViewModelC.
   */
  @Subcomponent(
      modules = {
          AdjacentRemainderViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          BroadcastViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MapViewModel_HiltModules.KeyModule.class,
          PreflightViewModel_HiltModules.KeyModule.class,
          RepositoryModule.class,
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Obtained from SingletonC through the ActivityRetainedComponentBuilderEntryPoint that
    // SingletonC implements.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Direct child of SingletonC with no modules, so the two services it injects see only
   * application-wide bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent,
      EBGcmListenerService_GeneratedInjector,
      RegistrationJobService_GeneratedInjector {
    /**
     * Reached from SingletonC through ServiceComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AnalyticsModule.class,
          AppModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          BeaconModule.class,
          ControllerModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          MapperModule.class,
          NetModule.class,
      }
  )
  @Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent,
      BaseApplication_GeneratedInjector {
  }
}
