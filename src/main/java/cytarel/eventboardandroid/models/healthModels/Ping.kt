/*
 * Pairs a device id with its health Data under the keys device_id and data.
 */
package cytarel.eventboardandroid.models.healthModels

import com.google.gson.annotations.SerializedName

data class Ping (
  @SerializedName("device_id")
  val deviceId: Int? = null,
  @SerializedName("data")
  val data: Data? = null)
