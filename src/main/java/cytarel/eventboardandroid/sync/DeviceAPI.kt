/*
 * Declares the Retrofit endpoints for device setup: requesting a pin code for a uuid, polling
 * whether it was activated, fetching default settings, and downloading a map or theme from a full
 * URL. Each call returns an RxJava Single that emits one result or an error.
 */
package cytarel.eventboardandroid.sync

import cytarel.eventboardandroid.dto.settings.DefaultSettingsDto
import cytarel.eventboardandroid.models.PinCodeActivationModel
import cytarel.eventboardandroid.models.PinCodeModel
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DeviceAPI {
    companion object {
        /**
         * Relative path, resolved against the Retrofit base URL; the trailing slash lets the
         * "new/" and "poll/" segments be appended directly.
         */
        const val ENDPOINT_PIN_CODE = "api/v4/devices/pincode/"

        const val ACCEPT_JSON = "Accept: application/json"
    }

    @GET("${ENDPOINT_PIN_CODE}new/{uuid}/")
    fun requestPinCode(@Path("uuid") id: String): Single<PinCodeModel>

    @GET("${ENDPOINT_PIN_CODE}poll/{uuid}/")
    fun pollPinCodeActivation(@Path("uuid") id: String): Single<PinCodeActivationModel>

    @GET("api/v4/defaults/settings_defaults.json")
    fun requestDefaultSettings(): Single<DefaultSettingsDto>

    @GET
    @Headers(DeviceAPI.ACCEPT_JSON)
    @Streaming
    fun downloadMap(
        @Url fileUrl: String
    ): Single<String>

    /**
     * Wrapping in Response lets the caller read the status code of a non-2xx reply instead of
     * receiving an error.
     */
    @GET
    @Streaming
    fun requestThemeByUrl(@Url url: String): Single<Response<ResponseBody>>
}
