/*
 * Pairs a label with an arbitrary data object, both set through chained setters. getData returns
 * Object, so callers cast it back to the type they stored.
 */
package com.pritetix.offline.english.dictionary.model;

import android.view.View;

import java.util.ArrayList;

public class WidgetObject {

    private Object data;

    private String label;

    private ArrayList<View> views = new ArrayList<>();

    public String getLabel() {
        return label;
    }

    public Object getData() {
        return data;
    }

    public WidgetObject setLabel(String label) {
        this.label = label;
        return this;
    }

    public WidgetObject setData(Object data) {
        this.data = data;
        return this;
    }

}
