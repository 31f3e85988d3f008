package cytarel.eventboardandroid.networking.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import cytarel.eventboardandroid.domain.settings.Frequency
import java.lang.reflect.Type

/**
 * Reads an enclosure tone frequency given as a plain number (100 = off). A null or unreadable value
 * is taken as off.
 */
class FrequencyDeserializer : JsonDeserializer<Frequency> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Frequency {
        if (json == null || !json.isJsonPrimitive) return Frequency.OFF
        return json.asString.toDoubleOrNull()?.let { Frequency(it.toLong()) } ?: Frequency.OFF
    }
}
