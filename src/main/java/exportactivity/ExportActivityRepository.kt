package exportactivity

import com.cyvofen.online.user_activity_api.ExportActivityInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import service.ServerApi

/** The word-export activity from the app's server. */
class ExportActivityRepository {
    /** One answer of the server, then the flow ends. */
    fun exportInfoFlow(): Flow<ExportActivityInfo> = flow {
        emit(ServerApi.call<ExportActivityInfo>("/user_activity/export_info"))
    }.flowOn(Dispatchers.IO)
}
