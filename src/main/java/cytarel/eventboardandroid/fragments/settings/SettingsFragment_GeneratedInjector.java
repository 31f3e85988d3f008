/*
 * Declares one hook through which a component fills a SettingsFragment's dependencies.
 */
package cytarel.eventboardandroid.fragments.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
