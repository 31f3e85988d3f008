/*
 * Builds MapViewModel instances for dependency injection. Five providers are held from
 * construction, and each get() call pulls one value from every provider in constructor order and
 * passes them to newInstance, which calls the MapViewModel constructor. The static create is an
 * alternative to the constructor, and newInstance serves callers that already hold all five
 * dependencies.
 */
package cytarel.eventboardandroid.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import cytarel.eventboardandroid.repository.RoomRepository;
import cytarel.eventboardandroid.sync.RetrieveMapsWorker;
import cytarel.eventboardandroid.sync.SchedulerProvider;
import cytarel.eventboardandroid.utilities.GlobalErrorChannel;

import javax.inject.Provider;

public final class MapViewModel_Factory implements Factory<MapViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<RetrieveMapsWorker> retrieveMapsWorkerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<GlobalErrorChannel> globalErrorChannelProvider;

  private final Provider<RoomRepository> roomRepositoryProvider;

  public MapViewModel_Factory(Provider<Application> appProvider,
      Provider<RetrieveMapsWorker> retrieveMapsWorkerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<GlobalErrorChannel> globalErrorChannelProvider,
      Provider<RoomRepository> roomRepositoryProvider) {
    this.appProvider = appProvider;
    this.retrieveMapsWorkerProvider = retrieveMapsWorkerProvider;
    this.schedulerProvider = schedulerProvider;
    this.globalErrorChannelProvider = globalErrorChannelProvider;
    this.roomRepositoryProvider = roomRepositoryProvider;
  }

  @Override
  public MapViewModel get() {
    return newInstance(appProvider.get(), retrieveMapsWorkerProvider.get(), schedulerProvider.get(), globalErrorChannelProvider.get(), roomRepositoryProvider.get());
  }

  public static MapViewModel_Factory create(Provider<Application> appProvider,
      Provider<RetrieveMapsWorker> retrieveMapsWorkerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<GlobalErrorChannel> globalErrorChannelProvider,
      Provider<RoomRepository> roomRepositoryProvider) {
    return new MapViewModel_Factory(appProvider, retrieveMapsWorkerProvider, schedulerProvider, globalErrorChannelProvider, roomRepositoryProvider);
  }

  /**
   * Argument order follows the MapViewModel constructor's parameter order, and get() relies on
   * this by passing the provider values in that same sequence.
   */
  public static MapViewModel newInstance(Application app, RetrieveMapsWorker retrieveMapsWorker,
      SchedulerProvider schedulerProvider, GlobalErrorChannel globalErrorChannel,
      RoomRepository roomRepository) {
    return new MapViewModel(app, retrieveMapsWorker, schedulerProvider, globalErrorChannel, roomRepository);
  }
}
