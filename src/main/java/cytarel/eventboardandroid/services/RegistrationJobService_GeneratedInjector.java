package cytarel.eventboardandroid.services;

/** Entry point used to inject RegistrationJobService. */
public interface RegistrationJobService_GeneratedInjector {
  /**
   * Implemented by the component that injects RegistrationJobService's fields.
   */
  void injectRegistrationJobService(RegistrationJobService registrationJobService);
}
