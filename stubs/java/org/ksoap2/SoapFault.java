// Replacement for ksoap2's fault reply, written from this project's calls: what bodyIn holds when
// the server answers with a SOAP Fault (not a SoapObject, so CommunicationSoap ignores it).
package org.ksoap2;

public class SoapFault {

    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault " + faultcode + ": " + faultstring;
    }
}
