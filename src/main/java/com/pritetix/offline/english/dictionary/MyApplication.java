package com.pritetix.offline.english.dictionary;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class MyApplication extends Application {

    private static MyApplication instance;


    public MyApplication(){
        // Set here and again in onCreate, so getInstance returns it even before onCreate runs.
        instance = this;
    }


    /**
     * The method and the block lock the same monitor; re-entry is allowed.
     */
    public static synchronized MyApplication getInstance(){
        synchronized (MyApplication.class) {
            return instance;
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

}
