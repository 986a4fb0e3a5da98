package com.selrevik.video.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrevik.video.bean.parcel.DailyTask
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.launch
import repository.AccountRepository

/**
 * The daily tasks with today's progress, read again each time the page shows; null after a failed
 * read.
 */
class DailyTaskViewModel : ViewModel() {
    val tasks = MutableLiveData<List<DailyTask>?>()

    fun load() {
        viewModelScope.launch {
            tasks.value = try {
                AccountRepository.taskApi.getDailyTasks().takeIf { it.isSucceed }?.list
            } catch (e: Exception) {
                Log.printErrStackTrace("DailyTaskViewModel", e, "daily tasks failed")
                null
            }
        }
    }

    /** Reports a task the app completed itself, then reads the progress again. */
    fun report(task: DailyTask) {
        viewModelScope.launch {
            try {
                AccountRepository.taskApi.reportTask(task.taskId)
            } catch (e: Exception) {
                Log.printErrStackTrace("DailyTaskViewModel", e, "task report failed")
            }
            load()
        }
    }
}
