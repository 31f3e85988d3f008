/*
 * Builds a BeaconBroadcaster from BeaconModule.providesBeaconBroadcaster. get() resolves the
 * SchedulerProvider, the ParticipantFetcher, the EBSync and the Context at once. It hands the
 * BeaconTransmitter provider itself to the module, so the module decides when, and how often, to
 * obtain a transmitter. The static method returns the module's result without a null check.
 */
package cytarel.eventboardandroid.injection.modules;

import android.content.Context;

import dagger.internal.Factory;

import cytarel.eventboardandroid.beacons.BeaconBroadcaster;
import cytarel.eventboardandroid.helpers.ParticipantFetcher;
import cytarel.eventboardandroid.sync.EBSync;
import cytarel.eventboardandroid.sync.SchedulerProvider;

import javax.inject.Provider;

import org.altbeacon.beacon.BeaconTransmitter;

public final class BeaconModule_ProvidesBeaconBroadcasterFactory implements Factory<BeaconBroadcaster> {
  private final BeaconModule module;

  /**
   * A Provider whose get() yields the SchedulerProvider object passed to the module.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ParticipantFetcher> participantFetcherProvider;

  private final Provider<EBSync> ebSyncProvider;

  private final Provider<Context> contextProvider;

  /**
   * Kept as a Provider and never read in this class; it travels unchanged to the module.
   */
  private final Provider<BeaconTransmitter> beaconTransmitterProvider;

  public BeaconModule_ProvidesBeaconBroadcasterFactory(BeaconModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ParticipantFetcher> participantFetcherProvider,
      Provider<EBSync> ebSyncProvider, Provider<Context> contextProvider,
      Provider<BeaconTransmitter> beaconTransmitterProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.participantFetcherProvider = participantFetcherProvider;
    this.ebSyncProvider = ebSyncProvider;
    this.contextProvider = contextProvider;
    this.beaconTransmitterProvider = beaconTransmitterProvider;
  }

  @Override
  public BeaconBroadcaster get() {
    // The four resolved values are read in argument order on every get().
    // beaconTransmitterProvider is not called here, so this class does not itself obtain a
    // transmitter.
    return providesBeaconBroadcaster(module, schedulerProvider.get(), participantFetcherProvider.get(), ebSyncProvider.get(), contextProvider.get(), beaconTransmitterProvider);
  }

  public static BeaconModule_ProvidesBeaconBroadcasterFactory create(BeaconModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ParticipantFetcher> participantFetcherProvider,
      Provider<EBSync> ebSyncProvider, Provider<Context> contextProvider,
      Provider<BeaconTransmitter> beaconTransmitterProvider) {
    return new BeaconModule_ProvidesBeaconBroadcasterFactory(module, schedulerProvider, participantFetcherProvider, ebSyncProvider, contextProvider, beaconTransmitterProvider);
  }

  public static BeaconBroadcaster providesBeaconBroadcaster(BeaconModule instance,
      SchedulerProvider schedulerProvider, ParticipantFetcher participantFetcher, EBSync ebSync,
      Context context, Provider<BeaconTransmitter> beaconTransmitter) {
    // The result is returned unchecked, so a null from the module reaches the caller of get().
    return instance.providesBeaconBroadcaster(schedulerProvider, participantFetcher, ebSync, context, beaconTransmitter);
  }
}
