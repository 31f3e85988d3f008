/*
 * Declares one hook through which a component fills a FindRoomFragment's dependencies.
 */
package cytarel.eventboardandroid.fragments.findroom;

public interface FindRoomFragment_GeneratedInjector {
  void injectFindRoomFragment(FindRoomFragment findRoomFragment);
}
