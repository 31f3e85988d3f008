// Written as Hilt 2.42's annotation processor writes it (the processor is not run here).
package cytarel.eventboardandroid.activities;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of the @AndroidEntryPoint PreflightActivity: injects it from the activity component when its
 * context becomes available, which ComponentActivity.onCreate dispatches before super.onCreate.
 */
public abstract class Hilt_PreflightActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile for the unlocked first read in componentManager(); writes happen only under
   * componentManagerLock.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * One-shot flag: after the first inject() call, later calls skip injection.
   */
  private boolean injected = false;

  /**
   * Only a no-argument constructor exists here; BaseActivity's constructor runs first, then the
   * listener is added.
   */
  Hilt_PreflightActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Fields injected here can be used by PreflightActivity anywhere after its own super.onCreate
    // call.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked: the lock is taken only while the manager may be missing, and the check
    // repeats inside it so racing threads store only one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((PreflightActivity_GeneratedInjector) this.generatedComponent()).injectPreflightActivity(UnsafeCasts.<PreflightActivity>unsafeCast(this));
    }
  }

  /**
   * Hilt's factory serves Hilt-injected ViewModels and delegates other classes to the default
   * factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
