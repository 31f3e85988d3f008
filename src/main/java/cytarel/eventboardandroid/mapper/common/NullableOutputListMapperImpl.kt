package cytarel.eventboardandroid.mapper.common

/**
 * Null stands for "no elements", the reverse of NullableInputListMapperImpl.
 */
class NullableOutputListMapperImpl<in I : Any, out O : Any>(
    private val mapper: Mapper<I, O>
) : NullableOutputListMapper<I, O> {

    // An empty input list maps to null
    override fun map(input: List<I>): List<O>? =
        if (input.isEmpty()) null else input.map { mapper.map(it) }
}
