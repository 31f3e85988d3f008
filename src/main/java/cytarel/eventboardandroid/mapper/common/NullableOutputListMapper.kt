/*
 * List mapper that takes a non-null input list but may return null.
 */
package cytarel.eventboardandroid.mapper.common

interface NullableOutputListMapper<in I : Any, out O : Any> :
    Mapper<List<I>, List<O>?>
