/*
 * Holds the accept-order screen's counters and layer state as LiveData and drives a periodic
 * refresh through one TimerRefreshManager bound to viewModelScope, so the timer's lifetime follows
 * this ViewModel.
 */
package com.garrerix.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrerix.utils.TimerRefreshManager

class AcceptOrderViewModel : ViewModel() {

    var acceptWaitCount: MutableLiveData<Int> = MutableLiveData<Int>(0)
    var acceptOverCount: MutableLiveData<Int> = MutableLiveData<Int>(0)
    var layerStatus: MutableLiveData<Int> = MutableLiveData<Int>(0)
    var refreshTime: MutableLiveData<Int> = MutableLiveData<Int>(5)

    /**
     * The interval is in milliseconds, and the loop runs in viewModelScope, so it also ends when
     * that scope is cancelled on clearing.
     */
    private val refreshManager = TimerRefreshManager(viewModelScope, 5000) // 默认5秒间隔

    /**
     * 设置刷新回调
     */
    fun setOnRefreshCallback(callback: (() -> Unit)?) {
        // The loop reads this callback on every tick, so replacing it takes effect from the next
        // tick.
        refreshManager.onRefresh = callback
    }

    /**
     * 开始刷新
     */
    fun startRefresh() {
        refreshManager.start()
    }

    /**
     * 停止刷新
     */
    fun stopRefresh() {
        refreshManager.stop()
    }

    /**
     * 重置刷新间隔
     */
    fun resetRefresh(intervalInMills: Long) {
        // The loop restarts, so the first tick comes a full new interval after this call.
        refreshManager.reset(intervalInMills)
    }

    override fun onCleared() {
        super.onCleared()
        // ViewModel销毁时停止定时器
        refreshManager.release()
    }
}
