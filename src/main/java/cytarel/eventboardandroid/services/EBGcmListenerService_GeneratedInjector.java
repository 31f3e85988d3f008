package cytarel.eventboardandroid.services;

/** Entry point used to inject EBGcmListenerService. */
public interface EBGcmListenerService_GeneratedInjector {
  /**
   * Implemented by the component that injects EBGcmListenerService's fields.
   */
  void injectEBGcmListenerService(EBGcmListenerService eBGcmListenerService);
}
