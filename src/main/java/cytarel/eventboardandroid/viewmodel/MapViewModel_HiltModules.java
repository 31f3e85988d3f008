/*
 * Registers MapViewModel for Hilt's view-model lookup: BindsModule places it into the ViewModel
 * map under its fully qualified class name, and KeyModule contributes that same name to a set of
 * view-model key strings.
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

public final class MapViewModel_HiltModules {
  private MapViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey text matches KeyModule.provide's return value character for character, keeping
     * both collections in step.
     */
    @Binds
    @IntoMap
    @StringKey("cytarel.eventboardandroid.viewmodel.MapViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MapViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cytarel.eventboardandroid.viewmodel.MapViewModel";
    }
  }
}
