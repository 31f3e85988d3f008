/*
 * Resends GET requests that fail with any 5xx code or one of the listed 4xx codes, pausing a
 * random number of seconds before each try. intercept returns the first response unless retryRule
 * matches. It then goes through retries in order and stops at the first response the rule no
 * longer matches. With two Retry entries at most two resends happen, and the last response is
 * returned whatever its code.
 */
package cytarel.eventboardandroid.networking

import java.io.IOException
import java.util.Random
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

@Singleton
class RetryInterceptor @Inject constructor() : Interceptor {

  /**
   * The first resend waits 1 to 2 seconds, the second 5 to 10.
   */
  private val retries: List<Retry> = listOf(Retry(1, 2), Retry(5, 10))
  private val retryRule = object : RetryRule {
    override fun hasToBeRetried(response: Response): Boolean {
      return response.request.method == METHOD_GET
          && (response.code in FAIL_CODES_TO_RETRY_5XX || response.code in FAIL_CODES_TO_RETRY_4XX)
    }
  }

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    var response = chain.proceed(request)

    if (!retryRule.hasToBeRetried(response) || retries.isEmpty()) {
      return response
    }

    for (retry in retries) {
      Timber.d("Retrying request: $request")
      randomSleep(retry.fromSeconds, retry.toSeconds)
      response.close()
      response = retry(chain, request)

      if (!retryRule.hasToBeRetried(response)) {
        break
      }
    }

    return response
  }

  private fun retry(chain: Interceptor.Chain, request: Request): Response {
    val newRequest = request.newBuilder()

    return chain.proceed(newRequest.build())
  }

  @Throws(InterruptedException::class)
  private fun randomSleep(fromSeconds: Int, toSeconds: Int) {
    // nextInt gets toSeconds - fromSeconds + 1 so both ends can be drawn: Retry(5, 10) adds 0..5
    // and waits 5 to 10 seconds.
    val duration = (fromSeconds + Random().nextInt(toSeconds - fromSeconds + 1)).toLong()

    Thread.sleep(duration * 1000)
  }

  class Retry(val fromSeconds: Int = 0, val toSeconds: Int = 0)

  interface RetryRule {
    fun hasToBeRetried(response: Response): Boolean
  }

  companion object {
    internal val FAIL_CODES_TO_RETRY_4XX = listOf(400, 403, 408, 409, 420, 422, 429, 499)
    internal val FAIL_CODES_TO_RETRY_5XX = 500..599

    private const val METHOD_GET = "GET"
  }
}
