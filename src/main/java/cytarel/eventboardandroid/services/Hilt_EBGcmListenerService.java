// Written as Hilt 2.42's annotation processor writes it (the processor is not run here).
package cytarel.eventboardandroid.services;

import androidx.annotation.CallSuper;
import com.google.firebase.messaging.FirebaseMessagingService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of the @AndroidEntryPoint EBGcmListenerService: injects it from a service component in onCreate.
 */
public abstract class Hilt_EBGcmListenerService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  /**
   * Built lazily by componentManager(); volatile so the double-checked lock publishes a complete
   * manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(), so fields are set before the messaging service's own
    // setup and any message handling that follows.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // The unlocked null check avoids locking after the first creation; the locked recheck keeps
    // two threads from creating separate managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag makes repeated inject() calls a no-op; the unchecked cast assumes this object is an
    // EBGcmListenerService.
    if (!injected) {
      injected = true;
      ((EBGcmListenerService_GeneratedInjector) this.generatedComponent()).injectEBGcmListenerService(UnsafeCasts.<EBGcmListenerService>unsafeCast(this));
    }
  }
}
