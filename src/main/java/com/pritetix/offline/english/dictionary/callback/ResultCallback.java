/*
 * Callback pair that delivers either a result or an error, both untyped.
 */
package com.pritetix.offline.english.dictionary.callback;

public interface ResultCallback {

    void onResult(Object result);

    void onError(Object error);

}
