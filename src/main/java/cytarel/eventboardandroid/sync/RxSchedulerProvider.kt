/*
 * Maps each SchedulerProvider property to RxJava's standard Android main-thread, io and
 * computation schedulers, looking them up again on every read.
 */
package cytarel.eventboardandroid.sync

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RxSchedulerProvider : SchedulerProvider {

    /**
     * Observers switched onto this scheduler run on the Android main thread.
     */
    override val uiScheduler: Scheduler
        get() = AndroidSchedulers.mainThread()

    override val ioScheduler: Scheduler
        get() = Schedulers.io()

    override val computationScheduler: Scheduler
        get() = Schedulers.computation()
}
