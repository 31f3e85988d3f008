/*
 * Declares the broadcast data source: a device's broadcast schedule, plus single title cards and
 * cloud files looked up by id, each delivered as an RxJava Single.
 */
package cytarel.eventboardandroid.repository

import cytarel.eventboardandroid.domain.broadcast.Broadcast
import cytarel.eventboardandroid.domain.broadcast.CloudFile
import cytarel.eventboardandroid.domain.broadcast.TitleCard
import io.reactivex.Single

interface BroadcastRepository {
    fun getBroadcastSchedule(deviceId: String): Single<List<Broadcast>>
    fun getTitleCard(id: Long): Single<TitleCard>
    fun getCloudFile(id: Long): Single<CloudFile>
}
