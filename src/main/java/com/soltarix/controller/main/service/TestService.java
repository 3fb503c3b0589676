/*
 * Gives each binding client a binder through which it can ask for this process's id and hand over
 * its own binder. The service then watches that client binder, and when the client process dies it
 * starts the service named by the action and package in TestDeathRecipient. onStartCommand returns
 * START_STICKY, so the system recreates this service after killing it.
 */
package com.soltarix.controller.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.soltarix.App.ITest;

/**
 * 绑定后监听客户端，客户端死亡时重新启动服务
 */

public class TestService extends Service {
    private String TAG = "TestService";
    private TestApi mTestApi = new TestApi();
    /**
     * Holds only the binder from the latest setBinder call; each call replaces it and adds one
     * more death link.
     */
    private IBinder mClient= null;
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("dd", ".................onbind() action=" + intent.getAction());
        return mTestApi;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("dd", "................onStartCommand:.............."+"KillService ");
        return START_STICKY;
    }

    private class  TestApi extends ITest.Stub{

        @Override
        public int getPid() throws RemoteException {
            Log.d("dd", "...................getPid: ..................");
            return android.os.Process.myPid();
        }

        @Override
        public void setBinder(IBinder client) throws RemoteException {
            try{
                mClient= client;
                // If the client is already dead, linkToDeath throws RemoteException; a null client
                // throws NullPointerException. Both are caught below, and in either case no
                // restart is scheduled.
                mClient.linkToDeath(new TestDeathRecipient(), 0);
            }catch (Exception e){
                Log.d("dd", "..................setBinder: .......Exception........");
            }
            Log.d("dd", "...................setBinder: ..................");
        }
    }

    private class TestDeathRecipient  implements IBinder.DeathRecipient{

        @Override
        public void binderDied() {
            Log.e("dd", "....................client has died..............");
            Intent intent = new Intent();
            intent.setAction("com.example.action.TEST");
            intent.setPackage("com.soltarix.App");
            startService(intent);
        }
    }
}
