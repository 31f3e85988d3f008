/*
 * Gson model for a JSON "Adapters" array; the list itself and each of its entries may be null.
 */
package cytarel.eventboardandroid.models.crestron.settings

import com.google.gson.annotations.SerializedName
import cytarel.eventboardandroid.models.crestron.NetworkAdapter

data class AdaptersWrapper(
    @SerializedName("Adapters")
    var adapters:List<NetworkAdapter?>?
)
