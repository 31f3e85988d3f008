/*
 * Carries one snapshot of device and app health readings, such as battery, memory, network, OS and
 * app state, mapped by Gson to snake_case JSON keys. Every property is nullable with a null
 * default, so readings missing from the JSON stay null and callers set only what they measured.
 * Ping nests it under its data key.
 */
package cytarel.eventboardandroid.models.healthModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Data {

    @SerializedName("battery")
    @Expose
    var battery: Double? = null

    @SerializedName("model")
    @Expose
    var model: String? = null
        set(value) {
            // Keeps at most the first 20 characters, so a 25-character model name is stored as its
            // first 20 and null stays null; Gson sets fields by reflection, so values parsed from
            // JSON skip this cap.
            field = value?.take(20)
        }

    @SerializedName("battery_status")
    @Expose
    var batteryStatus: String? = null

    @SerializedName("battery_unplugged_window")
    @Expose
    var batteryUnpluggedWindow: Double? = null

    @SerializedName("battery_delta")
    @Expose
    var batteryDelta: Double? = null

    @SerializedName("resident_memory")
    @Expose
    var residentMemory: Int? = null

    @SerializedName("memory_warnings_window")
    @Expose
    var memoryWarningsWindow: Double? = null

    @SerializedName("wifi")
    @Expose
    var wifi: Int? = null

    @SerializedName("cpu_load")
    @Expose
    var cpuLoad: Double? = null

    @SerializedName("internet_down_window")
    @Expose
    var internetDownWindow: Double? = null

    @SerializedName("os")
    @Expose
    var os: String? = null

    @SerializedName("ping_failure_window")
    @Expose
    var pingFailureWindow: Int? = null

    @SerializedName("virtual_memory")
    @Expose
    var virtualMemory: Int? = null

    @SerializedName("os_version")
    @Expose
    var osVersion: String? = null

    @SerializedName("ip")
    @Expose
    var ip: String? = null

    @SerializedName("app_type")
    @Expose
    var appType: String? = null

    @SerializedName("window_duration")
    @Expose
    var windowDuration: Int? = null

    @SerializedName("app")
    @Expose
    var app: String? = null

    @SerializedName("app_version")
    @Expose
    var appVersion: String? = null

    @SerializedName("wifi_ssid")
    @Expose
    var wifiSsid: String? = null

    @SerializedName("timezone")
    @Expose
    var timezone: String? = null

    @SerializedName("app_launch_date")
    @Expose
    var appLaunchDate: String? = null

    @SerializedName("app_foreground_date")
    @Expose
    var appForegroundDate: String? = null

    @SerializedName("app_in_foreground")
    @Expose
    var appInForeground: Boolean? = null

    @SerializedName("language")
    @Expose
    var language: String? = null

    @SerializedName("sequential_crash_launches")
    @Expose
    var sequentialCrashLaunches: Int? = null

}
