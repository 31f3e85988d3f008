package cytarel.eventboardandroid.injection.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.altbeacon.beacon.BeaconTransmitter;

/**
 * Exposes BeaconModule.providesBeaconTransmitter as a Factory fed by a Context provider. Each
 * get() reads a Context and asks the module for a transmitter through the static method, which
 * direct callers can also use.
 */
public final class BeaconModule_ProvidesBeaconTransmitterFactory implements Factory<BeaconTransmitter> {
  private final BeaconModule module;

  private final Provider<Context> contextProvider;

  public BeaconModule_ProvidesBeaconTransmitterFactory(BeaconModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BeaconTransmitter get() {
    return providesBeaconTransmitter(module, contextProvider.get());
  }

  public static BeaconModule_ProvidesBeaconTransmitterFactory create(BeaconModule module,
      Provider<Context> contextProvider) {
    return new BeaconModule_ProvidesBeaconTransmitterFactory(module, contextProvider);
  }

  public static BeaconTransmitter providesBeaconTransmitter(BeaconModule instance, Context context) {
    // No null check is made, so a null BeaconTransmitter from the module is returned as is.
    return instance.providesBeaconTransmitter(context);
  }
}
