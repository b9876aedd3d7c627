/*
 * Runnable that shows a banner ad, when run, in the fragment's ad container, by calling AdHelper
 * with the fragment's activity.
 */
package com.pritetix.offline.english.dictionary.fragment;

import com.pritetix.offline.english.dictionary.Utility.AdHelper;

class AdLoadRunnable implements Runnable {
    final HomeFragment fragment;

    AdLoadRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment's activity and container are read when this runs, not when the runnable is
        // built.
        AdHelper.showBannerIfOnline(this.fragment.getActivity(), this.fragment.adContainer);
    }
}
