// Replacement for ksoap2's PropertyInfo, written from this project's calls: one named parameter
// of a request, or one child of a parsed reply.
package org.ksoap2.serialization;

public class PropertyInfo {

    String namespace;
    String name;
    Object value;

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
