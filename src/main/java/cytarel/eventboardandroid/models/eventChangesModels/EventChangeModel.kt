/*
 * Gson model that nests a Change under the "change" key.
 */
package cytarel.eventboardandroid.models.eventChangesModels

import com.google.gson.annotations.SerializedName

data class EventChangeModel(
    @SerializedName("change")
    val change:Change? = null
){
    companion object{
        /**
         * Builds a model with a new Change; a null type still yields a non-null Change.
         */
        fun createWithType(type: String?): EventChangeModel {
            return EventChangeModel(Change(type = type))
        }
    }
}
