/*
 * Wraps a single Sos under the JSON key sos, possibly null.
 */
package cytarel.eventboardandroid.models.sosModels

import com.google.gson.annotations.SerializedName

data class SosModel(

	@field:SerializedName("sos")
	val sos: Sos? = null
)
