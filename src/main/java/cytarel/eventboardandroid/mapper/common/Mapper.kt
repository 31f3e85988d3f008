/*
 * Single-method conversion contract whose in/out variance lets a Mapper<Any, String> serve as a
 * Mapper<String, Any>.
 */
package cytarel.eventboardandroid.mapper.common

interface Mapper<in I, out O> {
    fun map(input: I): O
}
