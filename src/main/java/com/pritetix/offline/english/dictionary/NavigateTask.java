/*
 * Splash load task whose finish step, run after the database opens and launch data is saved, opens
 * the base activity.
 */
package com.pritetix.offline.english.dictionary;

class NavigateTask extends SplashActivity.LoadTask {
    final SplashActivity splashActivity;

    NavigateTask(SplashActivity splashActivity) {
        splashActivity.super();
        this.splashActivity = splashActivity;
    }

    @Override
    public void onPreloadFinished() {
        splashActivity.openBaseActivity();
    }
}
