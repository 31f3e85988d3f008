/*
 * Provides the LED controller, the device manager and a named build flag. The device manager
 * implementation is chosen from TeemConfig, and because it is a singleton, that choice is made
 * once per component.
 */
package cytarel.eventboardandroid.injection.modules

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import cytarel.eventboardandroid.device.AfwDeviceManager
import cytarel.eventboardandroid.device.DeviceManager
import cytarel.eventboardandroid.device.NonAfwDeviceManager
import cytarel.eventboardandroid.helpers.EnclosureLedController
import cytarel.eventboardandroid.helpers.LedController
import cytarel.eventboardandroid.helpers.TeemConfig
import cytarel.eventboardandroid.provisioning.TeemPolicyManager
import javax.inject.Named
import javax.inject.Singleton

@Module
class ControllerModule {
    @Provides
    fun providesLEDController(
        @ApplicationContext context: Context
    ): LedController = EnclosureLedController(context)


    @Provides
    @Singleton
    fun providesDeviceManager(
        application: Application,
        policyManager: TeemPolicyManager,
        teemConfig: TeemConfig,
        sharedPreferences: SharedPreferences
    ): DeviceManager =
        if (teemConfig.isAndroidForWorkBuild) {
            AfwDeviceManager(application, policyManager)
        } else {
            NonAfwDeviceManager(application, sharedPreferences)
        }

    @Provides
    @Singleton
    @Named("isCrestronBuild")
    fun providesIsCrestronBuild(): Boolean {
        // A constant, so anything injecting @Named("isCrestronBuild") always takes its false
        // branch.
        return false
    }
}
