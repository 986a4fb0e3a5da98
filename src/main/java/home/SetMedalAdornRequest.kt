package home

import com.selrevik.video.bean.netapi.BaseResponse
import repo.UserRepo

/** Takes the medal off when [wear] (it is worn now), else wears it; null when the call fails. */
class SetMedalAdornRequest(private val wear: Boolean, private val medalId: Int) {
    suspend fun fetch(): BaseResponse? = runCatching { UserRepo.adornMedal(medalId, if (wear) 0 else 1) }.getOrNull()
}
