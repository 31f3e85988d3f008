package cytarel.eventboardandroid.utilities

/**
 * call myFun(NullableWrapper(someNullableString) instead of myFun(someNullableString)
 * This may be called on either an intentionally null or an unintentionally null value.
 * With NullableWrapper the developer is forced to acknowledge the intention to call
 * myFun() with a null, thereby preventing an unintended NPE.
 */
data class NullableWrapper<T>(val value: T? = null)
