/*
 * Application subclass that keeps a static reference to itself, installs MultiDex when its base
 * context is attached, and on creation sets up the shared speech settings and language data.
 */
package com.pritetix.offline.english.dictionary;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.pritetix.offline.english.dictionary.speech2.AppHolder;
import com.pritetix.offline.english.dictionary.speech2.LanguageIndex;
import com.pritetix.offline.english.dictionary.speech2.LanguageLocales;
import com.pritetix.offline.english.dictionary.speech2.SpeechSettings;

public class MyApplication extends Application {

    /**
     * Assigned in the constructor and again in onCreate, so getInstance returns this object once
     * the platform has constructed it.
     */
    private static MyApplication instance;


    public MyApplication(){
        instance = this;
    }


    /**
     * The method is static synchronized, which already holds the class monitor; the inner block
     * takes the same lock again, which Java allows because locks are reentrant.
     */
    public static synchronized MyApplication getInstance(){
        synchronized (MyApplication.class) {
            return instance;
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, before onCreate, so classes in secondary dex files can
        // load when onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The voice screens and the speech engines read these; the language index comes first.
        AppHolder.setSettings(new SpeechSettings(this));
        AppHolder.setLanguageData(new LanguageIndex());
        LanguageLocales.loadLanguages();
    }

}
