/*
 * Holds a single on/off flag that starts disabled; setEnabled returns the instance for chaining.
 */
package com.pritetix.offline.english.dictionary.model;

public class FlagObject {

    private boolean enabled = false;

    public boolean isEnabled() {
        return enabled;
    }

    public FlagObject setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

}
