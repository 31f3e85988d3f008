/*
 * Queues device registration as JobIntentService work, and each run blocks its worker thread on
 * DeviceRegistrationHelper.registerDevice until it finishes or fails.
 */
package cytarel.eventboardandroid.services

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RegistrationJobService : Hilt_RegistrationJobService() {

    companion object {

        /**
         * JobIntentService needs every piece of work queued for one service class to use the same
         * job id.
         */
        private const val JOB_ID = 9005
        private const val TAG = "RegistrationIntentService"

        /**
         * Passes an empty Intent, since onHandleWork never reads its contents.
         */
        @JvmStatic
        fun enqueueJob(context: Context): Unit {
            enqueueJob(context, Intent())
        }

        @JvmStatic
        fun enqueueJob(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, RegistrationJobService::class.java, JOB_ID, work)
        }
    }

    @Inject
    lateinit var deviceRegistrationHelper: DeviceRegistrationHelper

    override fun onHandleWork(intent: Intent) {
        // Runs on the job's worker thread; a failed registration is dropped
        deviceRegistrationHelper.registerDevice().onErrorComplete().blockingAwait()
    }


}
