/*
 * Default paging arguments: start at page 1 and ask for 100 items per page.
 */
package cytarel.eventboardandroid.networking

object NetworkConstants {

  const val DEFAULT_PAGE = 1

  const val DEFAULT_PAGE_ITEMS_COUNT = 100
}
