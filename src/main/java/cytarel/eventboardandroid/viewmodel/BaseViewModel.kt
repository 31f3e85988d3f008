/*
 * Gives view models one CompositeDisposable that collects Rx subscriptions and clears them when
 * the view model is cleared.
 */
package cytarel.eventboardandroid.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Returns the receiver, so it can end a subscribe chain.
     */
    fun Disposable.addToCompositeDisposable(): Disposable {
        return this.also {
            compositeDisposable.add(it)
        }
    }

    fun addToCompositeDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        // clear, unlike dispose, leaves the container able to accept new subscriptions afterward.
        compositeDisposable.clear()
    }
}
