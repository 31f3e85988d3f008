/*
 * Declares the single method through which a MainEventActivity receives its dependencies.
 */
package cytarel.eventboardandroid.activities;

public interface MainEventActivity_GeneratedInjector {
  void injectMainEventActivity(MainEventActivity mainEventActivity);
}
