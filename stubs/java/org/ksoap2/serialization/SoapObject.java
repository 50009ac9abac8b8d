// Replacement for ksoap2's SoapObject, written from this project's calls: an XML element with
// named children, used both for requests and for parsed replies.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Children of a parsed reply are a SoapObject (element with child elements), a String (text),
 * an Integer (xsi:type int) or null (xsi:nil).
 */
public class SoapObject {

    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public void addProperty(PropertyInfo property) {
        properties.add(property);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    /** Throws IndexOutOfBoundsException when there is no such child. */
    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    /** The first child with that name; throws a RuntimeException when there is none. */
    public Object getProperty(String name) {
        for (PropertyInfo property : properties) {
            if (property.name.equals(name)) {
                return property.value;
            }
        }
        throw new RuntimeException("illegal property: " + name);
    }
}
