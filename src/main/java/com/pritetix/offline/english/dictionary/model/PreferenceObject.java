package com.pritetix.offline.english.dictionary.model;

/**
 * Preference values read by key. All three flags are false until they are set, and setters return
 * this for chaining.
 */
public class PreferenceObject {

    private String key;

    private boolean isFirstLaunch;

    private boolean  soundEnabled;

    private boolean firstLaunchData;

    public String getKey() {
        return key;
    }

    public boolean isFirstLaunchData() {
        return firstLaunchData;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public boolean isFirstLaunch() {
        return isFirstLaunch;
    }

    public PreferenceObject setSoundEnabled(boolean mSoundEnabled) {
        this.soundEnabled = mSoundEnabled;
        return this;
    }

    public PreferenceObject setKey(String mKey) {
        this.key = mKey;
        return this;
    }

    public PreferenceObject setFirstLaunch(boolean isFirstLaunch) {
        this.isFirstLaunch = isFirstLaunch;
        return this;
    }

    public PreferenceObject setFirstLaunchData(boolean firstLaunchData) {
        this.firstLaunchData = firstLaunchData;
        return this;
    }

    /**
     * Covers only the two launch flags. Key and soundEnabled are left out of the text.
     */
    @Override
    public String toString() {
        return "PreferenceObject{" +
                "isFirstLaunch=" + isFirstLaunch +
                ", firstLaunchData=" + firstLaunchData +
                '}';
    }
}
