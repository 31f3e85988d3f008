/*
 * Drives a broadcast display by exposing header, image URL, dismissibility and an end signal as
 * LiveData. setBroadcastModel is the entry point: it either ends the broadcast at once or loads
 * the title card, then the image URL, and arms a timer for the broadcast's end. Every subscription
 * goes into the inherited composite disposable, so it is released with the view model.
 */
package cytarel.eventboardandroid.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cytarel.eventboardandroid.domain.broadcast.Broadcast
import cytarel.eventboardandroid.domain.broadcast.TitleCard
import cytarel.eventboardandroid.repository.BroadcastRepository
import cytarel.eventboardandroid.sync.AuthDeviceAPI
import cytarel.eventboardandroid.sync.SchedulerProvider

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.joda.time.DateTime

import timber.log.Timber

class BroadcastViewModel @Inject constructor(application: Application, private val authDeviceAPI: AuthDeviceAPI, private val schedulerProvider: SchedulerProvider, private val broadcastRepository: BroadcastRepository) : BaseViewModel(application) {

    private val _broadcastHeader = MutableLiveData<BroadcastHeaderState>()
    val broadcastHeader: LiveData<BroadcastHeaderState>
        get() = _broadcastHeader

    private var broadcastEndTimerDisposable: Disposable? = null

    private val _broadcastImageUrl = MutableLiveData<String>()
    val broadcastImageUrl: LiveData<String>
        get() = _broadcastImageUrl

    private val _broadcastOver = MutableLiveData<Boolean>()
    val broadcastOver: LiveData<Boolean>
        get() = _broadcastOver

    private val _isDismissibleLiveData = MutableLiveData<Boolean>()
    val isDismissibleLiveData: LiveData<Boolean>
        get() = _isDismissibleLiveData

    fun setBroadcastModel(broadcast: Broadcast?) {
        // A null broadcast counts as dismissible.
        _isDismissibleLiveData.value = broadcast?.isDismissible ?: true

        // A null broadcast or a missing card id ends the broadcast immediately, with no timer.
        if (broadcast?.cardId == null) {
            finishBroadcast()
        }
        else {
            val disposable = requestTitleCard(broadcast.cardId)
                .observeOn(schedulerProvider.uiScheduler)
                .flatMap { titleCard ->
                    _broadcastHeader.postValue(BroadcastHeaderState(titleCard.title, !titleCard.imageIsFullscreen))
                    // The image URL is requested only after the title card arrives and its header
                    // is posted.
                    requestCloudFileUrl(titleCard.cloudImageId)
                }.subscribe({
                    _broadcastImageUrl.postValue(it)
                }, {
                    Timber.e(it)
                    // On any failure in either request, a null URL is posted so observers get a
                    // value instead of waiting.
                    _broadcastImageUrl.postValue(null)
                })

            addToCompositeDisposable(disposable)

            // The end timer starts right away, whether or not the card requests succeed.
            startBroadcastEndTimer(broadcast)
        }
    }

    private fun finishBroadcast() {
        Timber.i("broadcast over")
        _broadcastOver.postValue(true)
    }

    private fun startBroadcastEndTimer(broadcast: Broadcast) {
        // Disposing the previous timer means that only the latest broadcast's end time can finish
        // the broadcast.
        broadcastEndTimerDisposable?.dispose()

        // The delay runs from now until the end time; for example, an end time 90 seconds away
        // gives 90000 ms.
        val timerDisposable = Completable.timer(broadcast.endDateTime.millis - DateTime.now().millis, TimeUnit.MILLISECONDS)
            .subscribe({
                finishBroadcast()
            }, { Timber.e(it) })
        broadcastEndTimerDisposable = timerDisposable
        addToCompositeDisposable(timerDisposable)
    }

    private fun requestTitleCard(cardId: Long): Single<TitleCard> {
        return broadcastRepository.getTitleCard(cardId)
    }

    private fun requestCloudFileUrl(id: Long): Single<String> {
        return broadcastRepository.getCloudFile(id)
            .map { cloudFile -> cloudFile.downloadUrl }
    }

    /**
     * The header is hidden when the title card's image is fullscreen.
     */
    data class BroadcastHeaderState(val text: String?, val isVisible: Boolean)
}
