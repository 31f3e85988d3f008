/*
 * Supplies FontBuilder objects to Dagger. The factory holds a provider for the Application, and
 * each get() fetches the Application and passes it through newInstance to the FontBuilder
 * constructor. It keeps no built instance itself.
 */
package cytarel.eventboardandroid.theme;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FontBuilder_Factory implements Factory<FontBuilder> {
  private final Provider<Application> applicationProvider;

  public FontBuilder_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FontBuilder get() {
    return newInstance(applicationProvider.get());
  }

  public static FontBuilder_Factory create(Provider<Application> applicationProvider) {
    return new FontBuilder_Factory(applicationProvider);
  }

  public static FontBuilder newInstance(Application application) {
    return new FontBuilder(application);
  }
}
