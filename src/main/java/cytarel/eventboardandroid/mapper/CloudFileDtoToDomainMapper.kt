/*
 * Unwraps the nested cloudFile of a wrapper dto into a domain CloudFile, copying only its id and
 * download URL.
 */
package cytarel.eventboardandroid.mapper

import cytarel.eventboardandroid.domain.broadcast.CloudFile
import cytarel.eventboardandroid.dto.broadcast.CloudFileWrapperDto
import cytarel.eventboardandroid.mapper.common.Mapper

class CloudFileDtoToDomainMapper : Mapper<CloudFileWrapperDto, CloudFile> {

    override fun map(input: CloudFileWrapperDto): CloudFile {
        return CloudFile(
            id = input.cloudFile.id,
            downloadUrl = input.cloudFile.downloadUrl,
        )
    }

}
