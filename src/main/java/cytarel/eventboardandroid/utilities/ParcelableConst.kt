/*
 * Byte markers written to parcels for boolean values and for flags that mark a value as null or
 * present.
 */
package cytarel.eventboardandroid.utilities

/**
 * constant numbers for writing parcels
 */
object ParcelableConst {
    const val BOOLEAN_TRUE: Byte = 1
    const val BOOLEAN_FALSE: Byte = 2
    const val IS_DOUBLE_NULL: Byte = -1
    const val IS_NULL: Byte = 0
    const val IS_NOT_NULL: Byte = 1
}
