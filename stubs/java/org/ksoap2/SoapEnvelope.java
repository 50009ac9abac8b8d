// Replacement for ksoap2's SoapEnvelope, written from this project's calls (reseau.CommunicationSoap).
package org.ksoap2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * A SOAP message the transport can send and fill with the reply. The reply's body (the first
 * child element of Body) ends up in {@link #bodyIn}.
 */
public abstract class SoapEnvelope {

    /** SOAP 1.1, the only version this replacement writes. */
    public static final int VER11 = 110;

    public final int version;

    /** The parsed reply body: a SoapObject, a {@link SoapFault}, or null before any reply. */
    public Object bodyIn;

    protected SoapEnvelope(int version) {
        this.version = version;
    }

    /** The request as UTF-8 XML. */
    public abstract byte[] createRequestData();

    /** Parses a reply into {@link #bodyIn}. */
    public abstract void parseResponse(InputStream in) throws IOException, XmlPullParserException;
}
