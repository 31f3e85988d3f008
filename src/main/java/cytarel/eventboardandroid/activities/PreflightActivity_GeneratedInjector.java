/*
 * Declares the single method through which a PreflightActivity receives its dependencies.
 */
package cytarel.eventboardandroid.activities;

public interface PreflightActivity_GeneratedInjector {
  void injectPreflightActivity(PreflightActivity preflightActivity);
}
