/*
 * Dagger module that turns the application context into platform services and also supplies
 * app-wide objects: the preferences store, the clock, the logging tree and two SDK-level flags.
 * Providers marked @Singleton run once per component, while the rest run again on each injection.
 * TeemPolicyManager is assembled from other bindings in this module: the receiver ComponentName,
 * the nullable DevicePolicyManager and both version flags. The qualifier annotations at the bottom
 * decide which Boolean goes to which parameter.
 */
package cytarel.eventboardandroid.injection.modules

import android.app.ActivityManager
import android.app.Application
import android.app.DownloadManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInstaller
import android.os.Build
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import cytarel.eventboardandroid.BuildConfig
import cytarel.eventboardandroid.helpers.Clock
import cytarel.eventboardandroid.helpers.TeemClock
import cytarel.eventboardandroid.helpers.TeemConfig
import cytarel.eventboardandroid.logging.TeemTree
import cytarel.eventboardandroid.provisioning.DeviceOwnerReceiver
import cytarel.eventboardandroid.provisioning.TeemPolicyManager
import javax.inject.Qualifier
import javax.inject.Singleton
import kotlin.annotation.AnnotationRetention
import timber.log.Timber

@Module
class AppModule {
    @Provides
    @Singleton
    fun provideSharedPreferences(application: Application): SharedPreferences {
        // The store is private to this app and opened under a fixed file name, so renaming it
        // would leave previously saved values unreachable.
        return application.getSharedPreferences("EBSharedPrefsrelease", Context.MODE_PRIVATE)
    }

    @Provides
    fun providesDownloadManager(@ApplicationContext context: Context): DownloadManager {
        // The hard cast throws if the service lookup returns null, unlike the safe cast used for
        // the policy manager below.
        return context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    @Provides
    fun providesPackageInstaller(@ApplicationContext context: Context): PackageInstaller {
        return context.packageManager.packageInstaller
    }

    @Provides
    fun providesDevicePolicyManager(@ApplicationContext context: Context): DevicePolicyManager? {
        // A safe cast, so the binding may be null, and TeemPolicyManager must accept a null
        // DevicePolicyManager.
        return context.getSystemService(Context.DEVICE_POLICY_SERVICE) as? DevicePolicyManager
    }

    @Provides
    fun providesActivityManager(@ApplicationContext context: Context): ActivityManager {
        return context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }

    @Provides
    @Singleton
    fun providesTeemPolicyManager(componentName: ComponentName, devicePolicyManager: DevicePolicyManager?, teemConfig: TeemConfig,
                                  @IsMarshmallowOrHigher isMarshmallowOrHigher: Boolean,
                                  @IsNougatOrHigher isNougatOrHigher: Boolean): TeemPolicyManager {
        return TeemPolicyManager(componentName, devicePolicyManager, teemConfig, isMarshmallowOrHigher, isNougatOrHigher)
    }

    @Provides
    @IsMarshmallowOrHigher
    @Singleton
    fun providesIsMarshmallowOrHigher(): Boolean {
        // Evaluated once per component against the running device; on API 23 this yields true
        // while the Nougat flag (API 24) yields false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    @Provides
    @IsNougatOrHigher
    @Singleton
    fun providesIsNougatOrHigher(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    @Provides
    fun providesComponentName(@ApplicationContext context: Context): ComponentName {
        return DeviceOwnerReceiver.getComponentName(context)
    }

    @Provides
    fun providesContentResolver(@ApplicationContext context: Context): ContentResolver {
        return context.contentResolver
    }

    @Provides
    @Singleton
    fun providesClock(): Clock {
        return TeemClock()
    }

    @Provides
    @Singleton
    fun providesTeemTree(): Timber.Tree {
        // BuildConfig.SHOULD_LOG is fixed at build time, so a build either logs through
        // Timber.DebugTree or routes everything to TeemTree.
        return if (BuildConfig.SHOULD_LOG) Timber.DebugTree() else TeemTree()
    }

    /**
     * Both flags are plain Booleans, and Dagger tells bindings of the same type apart only by
     * qualifier; without these annotations the two would clash as duplicate Boolean bindings.
     */
    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class IsMarshmallowOrHigher

    @Qualifier
    @Retention(AnnotationRetention.RUNTIME)
    annotation class IsNougatOrHigher
}
