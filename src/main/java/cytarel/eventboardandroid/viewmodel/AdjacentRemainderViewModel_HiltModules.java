/*
 * Registers AdjacentRemainderViewModel with Hilt's view model support through two Dagger modules.
 * KeyModule adds a string key to a set, and BindsModule puts the view model into a ViewModel map
 * under that same key.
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

public final class AdjacentRemainderViewModel_HiltModules {
  /**
   * A private constructor keeps this class from being instantiated; it only groups the two nested
   * modules.
   */
  private AdjacentRemainderViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cytarel.eventboardandroid.viewmodel.AdjacentRemainderViewModel";
    }
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey must stay identical to the string returned by KeyModule.provide(); both are
     * the class's fully qualified name.
     */
    @Binds
    @IntoMap
    @StringKey("cytarel.eventboardandroid.viewmodel.AdjacentRemainderViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AdjacentRemainderViewModel vm);
  }
}
