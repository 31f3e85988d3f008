/*
 * Launcher screen that decides whether the device still needs managed provisioning. If the device
 * is neither device owner nor provisioned, it starts the system provisioning flow. Otherwise it
 * applies the kiosk policies and hands over to AuthenticationActivity. Every path ends with this
 * activity finishing: right away, after the provisioning result arrives in onActivityResult, or
 * when provisioning cannot run. The injected version flags decide which provisioning extras are
 * sent, and the Play Services check only logs.
 */
package cytarel.eventboardandroid

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import dagger.hilt.android.AndroidEntryPoint

import cytarel.eventboardandroid.activities.AuthenticationActivity
import cytarel.eventboardandroid.databinding.ActivityMainBinding
import cytarel.eventboardandroid.injection.modules.AppModule
import cytarel.eventboardandroid.logging.GlobalExceptionHandler
import cytarel.eventboardandroid.provisioning.CosuConfig

import java.io.File

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    companion object {
        private const val TAG = "MainActivity"

        /**
         * Request code matched in onActivityResult to recognise the provisioning result; results
         * for any other request code are ignored there.
         */
        private const val REQUEST_PROVISION_MANAGED_DEVICE = 1

        private const val RESOURCE_DELIMITER = "://"
        private const val REQUEST_CODE_GOOGLE_AVAILABILITY = 2404
    }

    @JvmField
    @Inject
    @AppModule.IsMarshmallowOrHigher
    var isMarshmallowOrHigher: Boolean = false

    @JvmField
    @Inject
    @AppModule.IsNougatOrHigher
    var isNougatOrHigher: Boolean = false

    @Inject
    lateinit var cosuConfig: CosuConfig

    @Inject
    lateinit var deviceOwnerComponentName: ComponentName

    @Inject
    lateinit var globalExceptionHandler: GlobalExceptionHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A Play Services failure does not stop startup; the result is only logged, and only when
        // it is user-resolvable.
        checkGooglePlayServicesAvailable(this)

        // Installed after the Play Services check, so it covers uncaught exceptions from here on
        // for every thread without its own handler.
        Thread.setDefaultUncaughtExceptionHandler(globalExceptionHandler)

        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Timber.d("Starting Main Activity")
        // Either flag being true skips provisioning; for example, a device owner not yet marked
        // provisioned still goes straight to authentication.
        if (!cosuConfig.getState(CosuConfig.DeviceState.IS_DEVICE_OWNER) &&
            !cosuConfig.getState(
                CosuConfig.DeviceState.IS_DEVICE_PROVISIONED)) {
            startProvisioningIntent()
        } else {
            // This activity is finished here, so it does not stay beneath AuthenticationActivity in
            // the back stack.
            startAuthenticationActivity()
            finish()
        }
    }

    private fun startProvisioningIntent() {

        // Below Marshmallow the activity just finishes, so the app closes without provisioning or
        // authentication.
        if (isMarshmallowOrHigher) {
            val intent = Intent().setAction(
                DevicePolicyManager.ACTION_PROVISION_MANAGED_DEVICE
            )

            if (intent.resolveActivity(packageManager) == null) {
                finish()
                // Nothing can handle provisioning; starting the intent would crash
                return
            } else {
                // The admin component tells the provisioning flow which receiver becomes the
                // device owner.
                intent.putExtra(
                    DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME,
                    deviceOwnerComponentName
                )
            }

            // Logo and main color extras are only added on Nougat and above; older versions
            // provision without them.
            if (isNougatOrHigher) {
                intent.putExtra(
                    DevicePolicyManager.EXTRA_PROVISIONING_LOGO_URI,
                    Uri.parse("android.resource://" + this.packageName + File.separator + R.drawable.cytarel_logo)
                )

                intent.putExtra(
                    DevicePolicyManager.EXTRA_PROVISIONING_MAIN_COLOR,
                    ContextCompat.getColor(this, R.color.colorPrimary)
                )
            }

            //Call to start activity to the resolver
            startActivityForResult(intent, REQUEST_PROVISION_MANAGED_DEVICE)
        } else {
            finish()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // On success RESULT_OK is passed on to any caller and authentication starts; any other
        // result reports RESULT_CANCELED, and this activity finishes in both cases.
        if (requestCode == REQUEST_PROVISION_MANAGED_DEVICE) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                startAuthenticationActivity()
            } else {
                setResult(Activity.RESULT_CANCELED)
            }

            finish()
        }
    }

    private fun startAuthenticationActivity() {
        // Provisioned or device owner from here on: the kiosk policies apply when this app owns the device.
        cosuConfig.applyPolicies()
        val intent = Intent(this, AuthenticationActivity::class.java)
        startActivity(intent)
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; non-success codes are logged only when the
     * user could resolve them, and others pass silently.
     */
    private fun checkGooglePlayServicesAvailable(activity: Activity): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val googleServiceResult = googleApiAvailability.isGooglePlayServicesAvailable(activity)
        return if (googleServiceResult != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(googleServiceResult)) {
                Timber.e("Google Services error: $googleServiceResult")
            }

            false
        } else {
            true
        }
    }
}
