package com.pritetix.offline.english.dictionary.Utility;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network: the ad SDK is not part of this build, so this loads and shows no
 * ads. The screens keep their calls; a banner container is left empty and hidden.
 */
public class AdHelper {

    public static void loadInterstitial(Context context) {
    }

    public static void showInterstitial(Activity activity) {
    }

    public static void showBannerIfOnline(Context context, ViewGroup container) {
        container.setVisibility(View.GONE);
    }
}
