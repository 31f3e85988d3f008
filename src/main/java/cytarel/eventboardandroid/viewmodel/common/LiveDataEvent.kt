package cytarel.eventboardandroid.viewmodel.common

/**
 * Wraps a value posted through LiveData so that it is acted on once: contentIfNotHandled yields
 * it the first time only, peekContent always.
 */
class LiveDataEvent<out T>(private val content: T) {

    private var handled = false

    val contentIfNotHandled: T?
        @Synchronized get() = if (handled) null else {
            handled = true
            content
        }

    fun peekContent(): T = content
}
