/*
 * Supplies the home screen's load handler. When the random-word load succeeds, it rebuilds the
 * fragment's display list from the loaded item and the history.
 */
package com.pritetix.offline.english.dictionary.fragment;

import com.pritetix.offline.english.dictionary.model.HistoryObject;
import com.pritetix.offline.english.dictionary.model.FlagObject;

import java.util.ArrayList;

class InitialLoadTask extends HomeFragment.DataLoadTask {
    final HomeFragment fragment;

    InitialLoadTask(HomeFragment fragment) {
        // DataLoadTask is an inner class, so its constructor needs an enclosing HomeFragment,
        // which this qualified super call passes.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(ArrayList<Object> list) {
        // A null list leaves the placeholder in place.
        if (list != null) {
            this.fragment.displayItems.clear();
            this.fragment.displayItems.addAll(list);
            // A size of 1 or less means at most the header, so there is no history. An enabled
            // header and an empty-history row are shown instead.
            if (this.fragment.historyItems.size() <= 1) {
                this.fragment.historyItems.clear();
                this.fragment.historyItems.add(new FlagObject().setEnabled(true));
                this.fragment.displayItems.addAll(this.fragment.historyItems);
                this.fragment.displayItems.add(new HistoryObject());
            } else {
                this.fragment.displayItems.addAll(this.fragment.historyItems);
            }
            this.fragment.wordListAdapter.notifyDataSetChanged();
        }
    }
}
