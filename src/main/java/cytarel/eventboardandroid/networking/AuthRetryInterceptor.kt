/*
 * Resends GET requests answered with 401 after growing pauses, and signals authErrorLiveData when
 * the retry limit is hit. While hasToBeRetried matches, intercept sleeps, closes the old response
 * and sends a copy built by retry. It returns the last response, and other methods or codes pass
 * straight through.
 */
package cytarel.eventboardandroid.networking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cytarel.eventboardandroid.viewmodel.common.LiveDataEvent
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

@Singleton
class AuthRetryInterceptor @Inject constructor() : Interceptor {

  private val _authErrorLiveData: MutableLiveData<LiveDataEvent<Unit>> = MutableLiveData()
  val authErrorLiveData: LiveData<LiveDataEvent<Unit>> = _authErrorLiveData

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    var response = chain.proceed(request)

    if (hasToBeRetried(response)) {
      // Pauses grow by 1.5x per attempt: 1000, 1500, 2250, 3375 and 5062 ms before retries one to
      // five.
      var delay = INITIAL_DELAY_MILLIS
      var retryCount = 0

      do {
        retryCount++
        Timber.d("Request retry #$retryCount after 401 with delay=$delay: $request")
        Thread.sleep(delay)
        delay = (delay * DELAY_EXPONENTIAL_FACTOR).toLong()

        // The earlier response is closed before proceeding again so that its connection and body
        // are released.
        response.close()
        response = retry(chain, request)
      } while (hasToBeRetried(response) && retryCount < MAX_NUMBER_OF_RETRIES)

      // The event is posted when the loop made five retries; postValue allows posting from a
      // thread other than the main one.
      if (retryCount == MAX_NUMBER_OF_RETRIES) {
        _authErrorLiveData.postValue(LiveDataEvent(Unit))
      }
    }

    return response
  }

  private fun hasToBeRetried(response: Response): Boolean {
    return response.request.method == METHOD_GET && response.code == FAIL_CODE_UNAUTHORIZED
  }

  private fun retry(chain: Interceptor.Chain, request: Request): Response {
    val newRequest = request.newBuilder()

    return chain.proceed(newRequest.build())
  }

  companion object {
    private const val INITIAL_DELAY_MILLIS = 1000L
    private const val MAX_NUMBER_OF_RETRIES = 5
    private const val METHOD_GET = "GET"
    private const val FAIL_CODE_UNAUTHORIZED = 401
    private const val DELAY_EXPONENTIAL_FACTOR = 1.5
  }
}
