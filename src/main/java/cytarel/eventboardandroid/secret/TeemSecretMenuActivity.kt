/*
 * Gates a menu behind a passcode, then lets the user choose a server base URL or remove device
 * ownership, and both choices end by restarting the app. onCreate shows only the passcode field
 * and sets the listeners. onSaveButtonClick reveals the switcher, the crash button and the
 * ownership controls once the passcode matches. A chosen URL is written to the injected
 * SharedPreferences under BASE_URL, and restart relaunches the app through AlarmManager before it
 * kills the process.
 */
package cytarel.eventboardandroid.secret

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import dagger.hilt.android.AndroidEntryPoint
import cytarel.eventboardandroid.databinding.ActivityTeemSecretMenuBinding
import cytarel.eventboardandroid.helpers.TeemConfig
import cytarel.eventboardandroid.provisioning.CosuConfig
import cytarel.eventboardandroid.provisioning.DeviceOwnerReceiver
import javax.inject.Inject
import kotlin.system.exitProcess
import timber.log.Timber

@AndroidEntryPoint
class TeemSecretMenuActivity : Hilt_TeemSecretMenuActivity() {

    private lateinit var binding: ActivityTeemSecretMenuBinding
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var teemConfig: TeemConfig
    @Inject lateinit var cosuConfig: CosuConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTeemSecretMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.password.visibility = View.VISIBLE
        binding.button.visibility = View.VISIBLE
        binding.deviceOwner.visibility = View.GONE
        // Stays disabled until one of the radio buttons is clicked, so the restart below cannot
        // run before a choice is made.
        binding.changeEnvButton.isEnabled = false

        binding.crashButton.setOnClickListener {
            throw IllegalStateException("Forcing app to crash")
        }

        binding.button.setOnClickListener { onSaveButtonClick() }

        binding.customRadioButton.setOnClickListener {
            binding.customServerField.visibility = View.VISIBLE
            binding.changeEnvButton.isEnabled = true
        }
        arrayOf<RadioButton>(
            binding.productionRadioButton,
            binding.ninjaRadioButton,
            binding.developmentRadioButton,
            binding.ebMeetRadioButton
        ).forEach {
            it.setOnClickListener {
                hideCustomServerField()
                binding.changeEnvButton.isEnabled = true
            }
        }

        binding.deviceOwner.setOnClickListener {
            cosuConfig.removeOwnership()
            restart(this, 3)
        }
        binding.changeEnvButton.setOnClickListener {
            // The checked radio button decides the URL, and the custom option saves the field's
            // text exactly as typed.
            when {
                binding.productionRadioButton.isChecked -> {
                    saveEnv("https://devices.production.example/")
                }
                binding.ninjaRadioButton.isChecked -> {
                    saveEnv("https://devices.staging.example/")
                }
                binding.developmentRadioButton.isChecked -> {
                    saveEnv("https://devices.development.example/")
                }
                binding.ebMeetRadioButton.isChecked -> {
                    saveEnv("https://meetings.example/")
                }
                binding.customRadioButton.isChecked -> {
                    saveEnv(binding.customServerField.text.toString())
                }
            }

            // Runs after saveEnv, whose commit() writes synchronously, so the value is stored
            // before the process is killed.
            restart(this, 3)
        }
    }

    private fun onSaveButtonClick() {
        // TextUtils.equals compares the CharSequence contents, so the field's Editable can match
        // the String constant without toString().
        if (TextUtils.equals(binding.password.text, PASSCODE)) {
            val view = currentFocus
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // currentFocus is null when no view has focus, and then the keyboard is left as it is.
            if (view != null) {
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
            binding.password.visibility = View.GONE
            binding.button.visibility = View.GONE

            binding.envSwitcherGroup.visibility = View.VISIBLE
            binding.crashButton.visibility = View.VISIBLE

            showCurrentUrl()

            // This is undone by the else branch below when the device is not owner, so the button
            // stays visible only on such a build that already is device owner.
            if (teemConfig.isAndroidForWorkBuild) {
                binding.deviceOwner.visibility = View.VISIBLE
            }

            if (cosuConfig.getState(CosuConfig.DeviceState.IS_DEVICE_OWNER)) {
                binding.deviceOwnerInstructions.visibility = View.GONE
                binding.deviceOwner.text = REMOVE_OWNERSHIP
            } else {
                // Fills the two %s with the package name and the receiver's fully qualified class
                // name, which form the component argument of the dpm command.
                binding.deviceOwnerInstructions.text = String.format(DIRECTIONS, this.componentName.packageName, DeviceOwnerReceiver::class.java.canonicalName)
                binding.deviceOwnerInstructions.visibility = View.VISIBLE
                binding.deviceOwner.visibility = View.GONE
            }
        }
    }

    private fun hideCustomServerField() {
        binding.customServerField.visibility = View.GONE
    }

    private fun saveEnv(url: String) {
        val edit = sharedPreferences.edit()
        edit.putString(BASE_URL, url)
        // Using commit() instead of apply() means the write has finished before restart ends the
        // process.
        edit.commit()
    }

    private fun showCurrentUrl() {
        val defaultValue = "https://devices.production.example/"
        // Falls back to the production URL when nothing has been saved yet, and append adds it
        // after any text the view already holds.
        val currentUrl = sharedPreferences.getString(BASE_URL, defaultValue)
        binding.currentUrl.append(currentUrl)
        binding.currentUrl.visibility = View.VISIBLE
    }

    companion object {
        private const val PASSCODE = "YOUR_PASSCODE"
        private const val REMOVE_OWNERSHIP: String = "REMOVE OWNERSHIP"
        private const val DIRECTIONS: String = "To set Device Ownership:\n1) Ensure there are no accounts on your device\n2) Run this command from Terminal:\n      adb shell dpm set-device-owner %s/%s\n3) Restart the app"
        private const val BASE_URL = "BASE_URL_FOR_NETWORK_REQUESTS"

        /**
         * delay is in seconds, and zero is raised to one so the alarm lands after the current
         * time. For example, a delay of 3 schedules the launch 3000 ms from now.
         */
        fun restart(context: Context, delay: Int) {
            // Schedules the launch intent via AlarmManager, then kills the process
            val delay = if (delay == 0) 1 else delay
            Timber.w("Restarting app")

            // FLAG_CANCEL_CURRENT replaces any restart intent still pending from an earlier call;
            // FLAG_IMMUTABLE is required from target API 31 on.
            val restartIntent = PendingIntent.getActivity(
                context, 0,
                context.packageManager.getLaunchIntentForPackage(context.packageName), PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            manager[AlarmManager.RTC, System.currentTimeMillis() + delay * 1000L] = restartIntent
            // Ends the process at once with status 2, so no later code runs and only the pending
            // alarm brings the app back.
            exitProcess(2)
        }
    }
}
