/*
 * Registers PreflightViewModel for Hilt's view-model lookup in two parts: BindsModule puts it into
 * the ViewModel map under its fully qualified class name, and KeyModule adds that same name to a
 * set of view-model key strings.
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

public final class PreflightViewModel_HiltModules {
  private PreflightViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey text is identical to KeyModule.provide's return value, so the map entry and
     * the key set name the same class.
     */
    @Binds
    @IntoMap
    @StringKey("cytarel.eventboardandroid.viewmodel.PreflightViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PreflightViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cytarel.eventboardandroid.viewmodel.PreflightViewModel";
    }
  }
}
