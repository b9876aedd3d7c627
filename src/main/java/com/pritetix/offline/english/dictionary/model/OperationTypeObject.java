/*
 * Describes an operation type by a code and a display name, both set through chained setters.
 * isActive returns the active field, which nothing in this class sets, so it reads false.
 */
package com.pritetix.offline.english.dictionary.model;

public class OperationTypeObject {

    private boolean active;

    private String typeCode;

    private String typeName;

    public String getTypeName() {
        return typeName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public boolean isActive() {
        return active;
    }

    public OperationTypeObject setTypeName(String name) {
        this.typeName = name;
        return this;
    }

    public OperationTypeObject setTypeCode(String code) {
        this.typeCode = code;
        return this;
    }

}
