package cytarel.eventboardandroid.networking

import cytarel.eventboardandroid.authentication.AuthManager
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the device token ("DeviceToken <key>") on every request of the authenticated API.
 */
class AuthHeaderInterceptor @Inject constructor(private val authManager: AuthManager) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request().newBuilder()
      .header(HEADER_AUTHORIZATION, authManager.authTokenWithHeader)
      .build()
    return chain.proceed(request)
  }

  companion object {
    const val HEADER_AUTHORIZATION = "Authorization"
  }
}
