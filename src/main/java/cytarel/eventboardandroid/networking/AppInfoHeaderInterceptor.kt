/*
 * Builds a copy of each outgoing request with two headers taken from the constructor values and
 * passes that copy down the chain.
 */
package cytarel.eventboardandroid.networking

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the server which app and version sends each request.
 */
class AppInfoHeaderInterceptor(private val appId: String, private val appVersion: String) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    // header() replaces any existing value of that name, so no duplicates pile up.
    val request = chain.request().newBuilder()
      .header(HEADER_APP_ID, appId)
      .header(HEADER_APP_VERSION, appVersion)
      .build()
    return chain.proceed(request)
  }

  companion object {
    const val HEADER_APP_ID = "X-App-Id"
    const val HEADER_APP_VERSION = "X-App-Version"
  }
}
