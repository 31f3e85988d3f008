/*
 * Logs each posted error through Timber and republishes it as a one-shot LiveDataEvent for
 * observers of errorLiveData. Because postValue can be called from any thread, several posts made
 * before the main thread runs may collapse so that only the latest is delivered.
 */
package cytarel.eventboardandroid.utilities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cytarel.eventboardandroid.viewmodel.common.LiveDataEvent
import javax.inject.Inject
import timber.log.Timber

class GlobalErrorChannel @Inject constructor() {

    private val _errorLiveData: MutableLiveData<LiveDataEvent<ErrorData>>
    val errorLiveData: LiveData<LiveDataEvent<ErrorData>>
        get() = _errorLiveData

    init {
        _errorLiveData = MutableLiveData()
    }

    fun postError(errorData: ErrorData) {
        Timber.e(errorData.throwable, errorData.message)
        _errorLiveData.postValue(LiveDataEvent(errorData))
    }

    class ErrorData(
        val message: String,
        val throwable: Throwable,
        val showToUser: Boolean = false
    )
}
