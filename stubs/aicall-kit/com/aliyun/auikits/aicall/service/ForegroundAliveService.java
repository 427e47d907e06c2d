// Stands in for com.aliyun.auikits.aicall.service.ForegroundAliveService of the Aliyun AUI AICall kit (not served): a foreground service that keeps the app alive during a call.
package com.aliyun.auikits.aicall.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ForegroundAliveService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
}
