package cytarel.eventboardandroid.viewmodel.common

/**
 * Like [LiveDataEvent], but each consumer, named by its key, gets the value once.
 */
class MultiConsumerEvent<out T>(private val content: T) {

    private val consumerKeys = mutableSetOf<String>()

    @Synchronized
    fun getContentIfNotHandled(key: String): T? = if (consumerKeys.add(key)) content else null

    fun peekContent(): T = content
}
