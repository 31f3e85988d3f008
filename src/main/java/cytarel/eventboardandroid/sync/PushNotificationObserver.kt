/*
 * Relays push notification events from postValue to every current eventObservable subscriber
 * through one PublishSubject; events posted while nobody is subscribed are dropped, not stored.
 */
package cytarel.eventboardandroid.sync

import cytarel.eventboardandroid.services.EBGcmListenerService

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class PushNotificationObserver @Inject constructor() {

    private val eventSubject = PublishSubject.create<EBGcmListenerService.Event>()

    val eventObservable: Observable<EBGcmListenerService.Event> = eventSubject

    fun postValue(event: EBGcmListenerService.Event) {
        eventSubject.onNext(event)
    }

}
