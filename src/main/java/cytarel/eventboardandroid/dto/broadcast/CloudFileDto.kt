/*
 * Gson model of a stored file's metadata as the server returns it.
 */
package cytarel.eventboardandroid.dto.broadcast

import com.google.gson.annotations.SerializedName

/**
 * Only id and downloadUrl are declared non-null, so other fields may be absent. uploadedAt is kept
 * as an unparsed string.
 */
data class CloudFileDto(
	@SerializedName("id")
	val id: Long,
	@SerializedName("company_id")
	val companyId: Long?,
	@SerializedName("filename")
	val filename: String?,
	@SerializedName("uploaded")
	val uploaded: Boolean?,
	@SerializedName("uploaded_at")
	val uploadedAt: String?,
	@SerializedName("mimetype")
	val mimetype: String?,
	@SerializedName("title")
	val title: String?,
	@SerializedName("upload_url")
	val uploadUrl: String?,
	@SerializedName("download_url")
	val downloadUrl: String
)
