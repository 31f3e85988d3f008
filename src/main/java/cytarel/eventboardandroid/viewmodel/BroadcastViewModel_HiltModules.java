/*
 * Registers BroadcastViewModel with Hilt through two Dagger modules. KeyModule contributes the
 * class's fully qualified name to a string set, and BindsModule maps that same name to the view
 * model.
 */
package cytarel.eventboardandroid.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BroadcastViewModel_HiltModules {
  private BroadcastViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cytarel.eventboardandroid.viewmodel.BroadcastViewModel";
    }
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match KeyModule's returned string, so that both registrations name the same
     * view model.
     */
    @Binds
    @IntoMap
    @StringKey("cytarel.eventboardandroid.viewmodel.BroadcastViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(BroadcastViewModel vm);
  }
}
