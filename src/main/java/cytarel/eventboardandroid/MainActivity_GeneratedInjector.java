/*
 * Declares the one method that injects a MainActivity; ActivityC implements it.
 */
package cytarel.eventboardandroid;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
