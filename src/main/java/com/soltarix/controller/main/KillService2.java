/*
 * The same lifecycle as the other started service, but on destruction it broadcasts its own
 * destroy2 action, so a receiver can tell the two services apart. Like the other one, it allows no
 * binding, returns START_STICKY so the system recreates it after its process is killed, and leaves
 * the foreground state before broadcasting.
 */
package com.soltarix.controller.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class KillService2 extends Service{

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("dd", ".............onBind: ....................."+this.getClass().getSimpleName());
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("dd", "................onStartCommand:.............."+this.getClass().getSimpleName()+" ");
        //如果service进程被kill掉，保留service的状态为开始状态，但不保留递送的intent对象。
        // 随后系统会尝试重新创建service，由于服务状态为开始状，所以创建服务后一定会调用onStartCommand(Intent,int,int)方法。
        // 如果在此期间没有任何启动命令被传递到service，那么参数Intent将为null。
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("dd", "...........onCreate: ..........."+this.getClass().getSimpleName());
    }


    @Override
    public void onDestroy(){
        stopForeground(true);
        Intent intent=new Intent("com.soltarix.controller.main.destroy2");  // 自定义的一个action
        sendBroadcast(intent);  // 发送广播
        super.onDestroy();
        // Logged after super.onDestroy, so this line comes after the broadcast.
        Log.e("dd", "...............onDestroy: ..........."+this.getClass().getSimpleName());
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.e("dd", ".................onStart: ..........."+this.getClass().getSimpleName());
    }
}
