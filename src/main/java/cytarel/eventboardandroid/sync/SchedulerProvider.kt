/*
 * Declares the three RxJava schedulers that callers obtain through an implementation.
 */
package cytarel.eventboardandroid.sync

import io.reactivex.Scheduler

interface SchedulerProvider {

  val uiScheduler: Scheduler

  val ioScheduler: Scheduler

  val computationScheduler: Scheduler
}
