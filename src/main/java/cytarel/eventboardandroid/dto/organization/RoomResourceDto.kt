/*
 * Describes one room resource as Gson decodes it, with optional PNG and SVG image files for that
 * resource.
 */
package cytarel.eventboardandroid.dto.organization

import com.google.gson.annotations.SerializedName

import cytarel.eventboardandroid.models.ImageCloudFile

/**
 * RoomDto.roomResourceIdList refers to these records by their id.
 */
data class RoomResourceDto(
    @SerializedName("description")
    val description: String?,
    @SerializedName("id")
    val id: Long,
    @SerializedName("image_png_cloud_file")
    val pngFile: ImageCloudFile?,
    @SerializedName("image_svg_cloud_file")
    val svgFile: ImageCloudFile?,
    @SerializedName("name")
    val name: String?,
)
