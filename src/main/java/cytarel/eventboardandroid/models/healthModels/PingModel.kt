/*
 * Wraps a Ping under the top-level JSON key ping; both may be null.
 */
package cytarel.eventboardandroid.models.healthModels

import com.google.gson.annotations.SerializedName

data class PingModel(
  @SerializedName("ping")
  val ping: Ping? = null
)
