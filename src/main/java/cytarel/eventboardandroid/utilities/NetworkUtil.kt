package cytarel.eventboardandroid.utilities

import android.content.Context
import android.net.ConnectivityManager
import cytarel.eventboardandroid.networking.PaginatedData
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Loads all pages for paginated data from api.
 *
 * @param paginatedDataProviderSingle A function that accept page number as it's only argument and returns paginated data for it.
 */
fun <T: PaginatedData<R>, R> getPaginatedData(paginatedDataProviderSingle: (pageNumber: Int) -> Single<T>): Single<List<T>> {
    return paginatedDataProviderSingle.invoke(1)
        .flatMap { paginatedResponse ->
            val metaData = paginatedResponse.metaData
            // If the first page already covers the filtered total, no further requests are made.
            if (metaData.filteredTotal <= (metaData.page * metaData.perPage)) {
                Single.just(listOf(paginatedResponse))
            } else {
                // Ceiling division. Example: a total of 45 with 20 per page gives (45 + 19) / 20 =
                // 3 pages.
                val totalPages = (metaData.filteredTotal + metaData.perPage - 1) / metaData.perPage
                // concatMapSingle fetches pages one at a time in order, so the list keeps page
                // order. Any failing page fails the whole Single.
                Observable.fromIterable(IntRange(metaData.page, totalPages))
                    .concatMapSingle { nextPage->
                        if (nextPage == 1) {
                            //using our response for the first page since we already fetched this data
                            Single.just(paginatedResponse)
                        } else {
                            paginatedDataProviderSingle.invoke(nextPage)
                        }
                    }.toList()
            }
        }
}

object NetworkUtil {
    /**
     * True when the active network is connected (activeNetworkInfo also covers API 21-22).
     */
    @Suppress("DEPRECATION")
    fun isConnectedToInternet(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return connectivityManager?.activeNetworkInfo?.isConnected == true
    }
}
