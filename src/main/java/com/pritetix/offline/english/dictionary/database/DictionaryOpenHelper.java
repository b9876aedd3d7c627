package com.pritetix.offline.english.dictionary.database;

import android.content.Context;

public class DictionaryOpenHelper extends c.c.a.a_2 {

    public DictionaryOpenHelper(Context context) {
        super(context, "dictionary.db", null, 1);
    }
}
