/*
 * Unwraps a response whose "titlecard" key, written without an underscore, holds one title card.
 */
package cytarel.eventboardandroid.dto.broadcast

import com.google.gson.annotations.SerializedName

data class TitleCardWrapperDto(
	@SerializedName("titlecard")
	val titleCard: TitleCardDto
)
