/*
 * Gson model of a title card: a title, an optional company name, a cloud image id, and a flag for
 * showing that image fullscreen.
 */
package cytarel.eventboardandroid.dto.broadcast

import com.google.gson.annotations.SerializedName

data class TitleCardDto(
	@SerializedName("id")
	val id: Long,
	@SerializedName("cloud_image_id")
	val cloudImageId: Long,
	@SerializedName("company")
	val company: String?,
	@SerializedName("title")
	val title: String,
	@SerializedName("image_is_fullscreen")
	val imageIsFullscreen: Boolean
)
