/*
 * Builds EventListRecyclerAdapter instances for Dagger from eight providers. The providers are
 * stored at construction, and each get() call asks all eight for a value and passes the results to
 * newInstance, which calls the adapter constructor. The static create and newInstance methods let
 * a caller build the factory, or build an adapter directly, without going through the container.
 */
package cytarel.eventboardandroid.adapters;

import android.content.Context;
import android.widget.RelativeLayout;

import dagger.internal.Factory;

import cytarel.eventboardandroid.domain.Reservation;
import cytarel.eventboardandroid.models.themeModels.ThemeView;
import cytarel.eventboardandroid.theme.FontBuilder;

import java.io.File;
import java.util.List;

import javax.inject.Provider;

public final class EventListRecyclerAdapter_Factory implements Factory<EventListRecyclerAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<List<Reservation>> reservationListProvider;

  private final Provider<ThemeView> themeProvider;

  private final Provider<File> pathToUnzippedThemeProvider;

  private final Provider<RelativeLayout> sticky1Provider;

  /**
   * The type is nested in the adapter, so its provider supplies the callback the adapter receives
   * for reservation items.
   */
  private final Provider<EventListRecyclerAdapter.ReservationItemClickListener> reservationClickListenerProvider;

  /**
   * This provider yields a boxed Boolean, which get() unboxes into the constructor's primitive
   * boolean parameter.
   */
  private final Provider<Boolean> isMilitaryTimeProvider;

  private final Provider<FontBuilder> fontBuilderProvider;

  public EventListRecyclerAdapter_Factory(Provider<Context> contextProvider,
      Provider<List<Reservation>> reservationListProvider, Provider<ThemeView> themeProvider,
      Provider<File> pathToUnzippedThemeProvider, Provider<RelativeLayout> sticky1Provider,
      Provider<EventListRecyclerAdapter.ReservationItemClickListener> reservationClickListenerProvider,
      Provider<Boolean> isMilitaryTimeProvider, Provider<FontBuilder> fontBuilderProvider) {
    this.contextProvider = contextProvider;
    this.reservationListProvider = reservationListProvider;
    this.themeProvider = themeProvider;
    this.pathToUnzippedThemeProvider = pathToUnzippedThemeProvider;
    this.sticky1Provider = sticky1Provider;
    this.reservationClickListenerProvider = reservationClickListenerProvider;
    this.isMilitaryTimeProvider = isMilitaryTimeProvider;
    this.fontBuilderProvider = fontBuilderProvider;
  }

  /**
   * Every call builds a new adapter. Arguments are evaluated left to right, so the providers are
   * queried in field order, starting with the context. If isMilitaryTimeProvider returns null,
   * unboxing it throws a NullPointerException before the adapter is built.
   */
  @Override
  public EventListRecyclerAdapter get() {
    return newInstance(contextProvider.get(), reservationListProvider.get(), themeProvider.get(), pathToUnzippedThemeProvider.get(), sticky1Provider.get(), reservationClickListenerProvider.get(), isMilitaryTimeProvider.get(), fontBuilderProvider.get());
  }

  public static EventListRecyclerAdapter_Factory create(Provider<Context> contextProvider,
      Provider<List<Reservation>> reservationListProvider, Provider<ThemeView> themeProvider,
      Provider<File> pathToUnzippedThemeProvider, Provider<RelativeLayout> sticky1Provider,
      Provider<EventListRecyclerAdapter.ReservationItemClickListener> reservationClickListenerProvider,
      Provider<Boolean> isMilitaryTimeProvider, Provider<FontBuilder> fontBuilderProvider) {
    return new EventListRecyclerAdapter_Factory(contextProvider, reservationListProvider, themeProvider, pathToUnzippedThemeProvider, sticky1Provider, reservationClickListenerProvider, isMilitaryTimeProvider, fontBuilderProvider);
  }

  /**
   * Takes plain values in the constructor's order and forwards them unchanged, so no provider is
   * involved here.
   */
  public static EventListRecyclerAdapter newInstance(Context context,
      List<Reservation> reservationList, ThemeView theme, File pathToUnzippedTheme,
      RelativeLayout sticky1, EventListRecyclerAdapter.ReservationItemClickListener reservationClickListener,
      boolean isMilitaryTime, FontBuilder fontBuilder) {
    return new EventListRecyclerAdapter(context, reservationList, theme, pathToUnzippedTheme, sticky1, reservationClickListener, isMilitaryTime, fontBuilder);
  }
}
