/*
 * Retrofit API whose device property sends a GET to the relative path Device and emits the parsed
 * SettingsRoot as a Single.
 */
package cytarel.eventboardandroid.device

import cytarel.eventboardandroid.models.crestron.settings.SettingsRoot

import io.reactivex.Single

import retrofit2.http.GET

interface CrestronSettingsApi {
    @get:GET("Device")
    val device: Single<SettingsRoot>
}
