/*
 * At process start, sets up Firebase Analytics, optional Stetho inspection, Timber logging, an
 * RxJava error sink and the injected analytics manager, in that order, after Hilt has injected the
 * fields in super.onCreate().
 */
package cytarel.eventboardandroid

import com.facebook.stetho.Stetho
import com.google.firebase.analytics.FirebaseAnalytics

import dagger.hilt.android.HiltAndroidApp

import cytarel.eventboardandroid.analytics.AnalyticManager

import io.reactivex.plugins.RxJavaPlugins

import javax.inject.Inject

import timber.log.Timber

@HiltAndroidApp
class BaseApplication : Hilt_BaseApplication() {

    companion object {
        const val TAG = "BaseApplication"
    }

    @Inject
    lateinit var tree: Timber.Tree

    @Inject
    lateinit var analyticManager: AnalyticManager

    override fun onCreate() {
        super.onCreate()

        FirebaseAnalytics.getInstance(this)

        if (BuildConfig.SHOULD_LOG) {
            Stetho.initializeWithDefaults(this)
        }

        Timber.plant(tree)

        // Undeliverable RxJava errors are logged here instead of going to the thread's
        // uncaught-exception handler, which would otherwise end the process.
        RxJavaPlugins.setErrorHandler { throwable: Throwable ->
            Timber.e(throwable)
        }

        analyticManager.initialize(this)
    }
}
