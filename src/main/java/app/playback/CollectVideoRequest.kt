package app.playback

import androidx.lifecycle.MutableLiveData
import app.repository.ShowRepository

/** Adds the show to the signed-in user's favorites; the server's answer is posted to [result]. */
class CollectVideoRequest(private val result: MutableLiveData<Any>, private val showIdCode: String) {
    suspend fun fetch() {
        result.postValue(ShowRepository.showApi.createFavorite(showIdCode))
    }
}

/** Removes the show from the signed-in user's favorites; the server's answer is posted to [result]. */
class CancelCollectRequest(private val result: MutableLiveData<Any>, private val showIdCode: String) {
    suspend fun fetch() {
        result.postValue(ShowRepository.showApi.destroyFavorite(showIdCode))
    }
}
