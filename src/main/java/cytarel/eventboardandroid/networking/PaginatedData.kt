/*
 * Contract for one page of results: the items of type T plus their Meta.
 */
package cytarel.eventboardandroid.networking

import cytarel.eventboardandroid.models.Meta

interface PaginatedData<T> {
  val items: List<T>
  val metaData: Meta
}
