/*
 * Applies the wrapped element mapper to each item in order, and a null input list yields an empty
 * list instead of null.
 */
package cytarel.eventboardandroid.mapper.common

class NullableInputListMapperImpl<in I : Any, out O : Any>(
    private val mapper: Mapper<I, O>
) : NullableInputListMapper<I, O> {

    override fun map(input: List<I>?): List<O> =
        input?.map { mapper.map(it) } ?: emptyList()
}
