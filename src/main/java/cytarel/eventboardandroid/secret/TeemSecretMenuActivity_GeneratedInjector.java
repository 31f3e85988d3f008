package cytarel.eventboardandroid.secret;

/** Entry point used to inject TeemSecretMenuActivity. */
public interface TeemSecretMenuActivity_GeneratedInjector {
  /**
   * Implemented by the component that fills in TeemSecretMenuActivity's injected fields.
   */
  void injectTeemSecretMenuActivity(TeemSecretMenuActivity teemSecretMenuActivity);
}
