package netapi.service

import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.DailyTaskListResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The signed-in user's daily tasks (DailyTaskFragment). */
interface TaskApi {
    @GET("task/daily/list/ANDROID/1.0")
    suspend fun getDailyTasks(): DailyTaskListResponse

    /** Reports a task that the app itself completes, such as a share. */
    @GET("task/daily/report/ANDROID/1.0")
    suspend fun reportTask(@Query("task_id") taskId: Int): BaseResponse
}
