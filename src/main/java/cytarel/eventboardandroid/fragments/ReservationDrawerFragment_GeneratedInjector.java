package cytarel.eventboardandroid.fragments;

/**
 * Single entry point that receives a ReservationDrawerFragment whose dependencies are to be
 * filled.
 */
public interface ReservationDrawerFragment_GeneratedInjector {
  void injectReservationDrawerFragment(ReservationDrawerFragment reservationDrawerFragment);
}
