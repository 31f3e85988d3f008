/*
 * Fills the ebSync and cosuConfig fields of a SettingsFragment under Dagger's MembersInjector
 * contract. The instance holds one Provider per field, and injectMembers asks each provider for a
 * value and passes it to a static setter that writes the field directly. Because of this, the
 * fields must be visible within this package. The static setters also let callers that already
 * hold a value set a single field.
 */
package cytarel.eventboardandroid.fragments.settings;

import dagger.MembersInjector;

import cytarel.eventboardandroid.provisioning.CosuConfig;
import cytarel.eventboardandroid.sync.EBSync;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<EBSync> ebSyncProvider;

  private final Provider<CosuConfig> cosuConfigProvider;

  public SettingsFragment_MembersInjector(Provider<EBSync> ebSyncProvider,
      Provider<CosuConfig> cosuConfigProvider) {
    this.ebSyncProvider = ebSyncProvider;
    this.cosuConfigProvider = cosuConfigProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<EBSync> ebSyncProvider,
      Provider<CosuConfig> cosuConfigProvider) {
    return new SettingsFragment_MembersInjector(ebSyncProvider, cosuConfigProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // ebSync is written before cosuConfig, and both providers are asked again on every call.
    injectEbSync(instance, ebSyncProvider.get());
    injectCosuConfig(instance, cosuConfigProvider.get());
  }

  public static void injectEbSync(SettingsFragment instance, EBSync ebSync) {
    instance.ebSync = ebSync;
  }

  public static void injectCosuConfig(SettingsFragment instance, CosuConfig cosuConfig) {
    instance.cosuConfig = cosuConfig;
  }
}
