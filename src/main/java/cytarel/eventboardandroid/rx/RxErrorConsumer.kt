package cytarel.eventboardandroid.rx

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Logs every error to any attached [timber.log.Timber.Tree]s and then resubscribes via retry(),
 * so the stream is prevented from terminating on error while the error details are still logged.
 */
fun <T> Observable<T>.subscribeWithRetry(): Disposable {
    // retry() has no count, so resubscription never stops and errors never reach subscribe().
    return doOnError {
        Timber.e(it)
    }.retry().subscribe()
}
