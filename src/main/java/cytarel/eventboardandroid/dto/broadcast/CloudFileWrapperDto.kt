/*
 * Unwraps a response whose single "cloud_file" key holds the file metadata.
 */
package cytarel.eventboardandroid.dto.broadcast

import com.google.gson.annotations.SerializedName

data class CloudFileWrapperDto(
	@SerializedName("cloud_file")
	val cloudFile: CloudFileDto
)
