package tasks

import com.cyvofen.client.business.managers.experience.TaskAction
import com.cyvofen.client.business.managers.experience.data.remote.TaskRemote
import com.cyvofen.online.user_study_api.TaskUploadReq
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

/**
 * The task actions the user does, counted until [sync] sends them to the user study service; a
 * failed send keeps them for the next one.
 */
class TaskRepo @Inject constructor(private val remote: TaskRemote) {

    private val counts = LinkedHashMap<TaskAction, Int>()

    @Synchronized
    fun report(action: TaskAction) {
        counts[action] = (counts[action] ?: 0) + 1
    }

    fun sync(): Flow<Boolean> {
        val sent = synchronized(this) { HashMap(counts) }
        if (sent.isEmpty()) return flowOf(true)
        return remote.submitRecord(sent.map { TaskUploadReq(it.key.name, it.value) }).onEach {
            synchronized(this) {
                sent.forEach { (action, count) -> counts[action] = (counts[action] ?: 0) - count }
                counts.values.removeAll { it <= 0 }
            }
        }
    }
}
