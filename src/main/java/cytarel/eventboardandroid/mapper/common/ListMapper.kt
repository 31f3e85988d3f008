/*
 * Mapper specialization that turns a list of inputs into a list of outputs.
 */
package cytarel.eventboardandroid.mapper.common

interface ListMapper<in I : Any, out O : Any> :
    Mapper<List<I>, List<O>>
