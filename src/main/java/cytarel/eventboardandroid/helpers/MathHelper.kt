package cytarel.eventboardandroid.helpers

import java.util.Random
import kotlin.math.pow

object MathHelper {
    /**
     * @param valueFromMiddleware the Long value to convert
     * @return the Long value converted to Int if possible; throws IllegalArgumentException otherwise
     */
    fun safeLongToInt(valueFromMiddleware : Long) : Int {
        // Rejects values outside Int range instead of letting toInt wrap them.
        require(valueFromMiddleware in Int.MIN_VALUE..Int.MAX_VALUE)
        {"$valueFromMiddleware cannot be cast to int without changing its value."}
        return valueFromMiddleware.toInt()
    }

    fun removeLastNDigits(x: Long, n: Long): Long {
        // Division goes through Double, e.g. x = 12345, n = 2 gives 123.
        return (x / 10.0.pow(n.toDouble())).toLong()
    }
    // Range inclusive
    fun randInt(min: Int, max: Int): Int = Random().nextInt(max - min + 1) + min
}
