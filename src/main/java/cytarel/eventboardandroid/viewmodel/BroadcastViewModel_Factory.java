/*
 * Builds BroadcastViewModel instances from four injected dependencies. The factory stores their
 * providers, and each get() resolves them in constructor order and passes them to newInstance.
 * Every call therefore yields a new view model.
 */
package cytarel.eventboardandroid.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import cytarel.eventboardandroid.repository.BroadcastRepository;
import cytarel.eventboardandroid.sync.AuthDeviceAPI;
import cytarel.eventboardandroid.sync.SchedulerProvider;

import javax.inject.Provider;

public final class BroadcastViewModel_Factory implements Factory<BroadcastViewModel> {
  /**
   * Providers are held so that nothing is resolved until get(); a null provider surfaces only
   * then, as a NullPointerException.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<AuthDeviceAPI> authDeviceAPIProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<BroadcastRepository> broadcastRepositoryProvider;

  public BroadcastViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AuthDeviceAPI> authDeviceAPIProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<BroadcastRepository> broadcastRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.authDeviceAPIProvider = authDeviceAPIProvider;
    this.schedulerProvider = schedulerProvider;
    this.broadcastRepositoryProvider = broadcastRepositoryProvider;
  }

  @Override
  public BroadcastViewModel get() {
    // Left-to-right evaluation fetches the application first and the repository last; an exception
    // from any provider aborts creation.
    return newInstance(applicationProvider.get(), authDeviceAPIProvider.get(), schedulerProvider.get(), broadcastRepositoryProvider.get());
  }

  public static BroadcastViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AuthDeviceAPI> authDeviceAPIProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<BroadcastRepository> broadcastRepositoryProvider) {
    return new BroadcastViewModel_Factory(applicationProvider, authDeviceAPIProvider, schedulerProvider, broadcastRepositoryProvider);
  }

  public static BroadcastViewModel newInstance(Application application,
      AuthDeviceAPI authDeviceAPI, SchedulerProvider schedulerProvider,
      BroadcastRepository broadcastRepository) {
    return new BroadcastViewModel(application, authDeviceAPI, schedulerProvider, broadcastRepository);
  }
}
