/*
 * List mapper whose input list may be null while its output may not.
 */
package cytarel.eventboardandroid.mapper.common

interface NullableInputListMapper<in I : Any, out O : Any> :
    Mapper<List<I>?, List<O>>
