/*
 * Bundles one database request: which DbOperation to run, the RequestType it belongs to, and the
 * DictionaryObject it acts on. Each setter returns the same instance, so a request can be built in
 * one chained expression, and toString prints all three fields for logging.
 */
package com.pritetix.offline.english.dictionary.model;

import com.pritetix.offline.english.dictionary.constants.AppConstants.DbOperation;
import com.pritetix.offline.english.dictionary.constants.AppConstants.RequestType;

public class DatabaseObject {

    private DbOperation dbOperation;

    /**
     * Null until setDictionaryObject is called; toString then prints null through string
     * concatenation rather than failing.
     */
    private DictionaryObject dictionaryObject;

    private RequestType typeOperation;

    public DbOperation getDbOperation() {
        return dbOperation;
    }

    public DictionaryObject getDictionaryObject() {
        return dictionaryObject;
    }

    public RequestType getTypeOperation() {
        return typeOperation;
    }

    public DatabaseObject setDbOperation(DbOperation value) {
        this.dbOperation = value;
        return this;
    }

    public DatabaseObject setDictionaryObject(DictionaryObject value) {
        this.dictionaryObject = value;
        return this;
    }

    public DatabaseObject setTypeOperation(RequestType value) {
        this.typeOperation = value;
        return this;
    }

    @Override
    public String toString() {
        return "DatabaseObject{" +
                "dbOperation=" + dbOperation +
                ", typeOperation=" + typeOperation +
                ", dictionaryObject=" + dictionaryObject +
                '}';
    }
}
