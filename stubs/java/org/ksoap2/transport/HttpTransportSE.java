// Replacement for ksoap2's HttpTransportSE, written from this project's calls
// (reseau.CommunicationSoap): posts a SOAP envelope over HttpURLConnection.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    /** The timeout, in milliseconds, applies to connecting and to reading the reply. */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * Sends the envelope with the given SOAPAction and puts the reply's body in envelope.bodyIn.
     * An HTTP error status throws HttpResponseException, unless the reply is a SOAP Fault, which
     * is left in bodyIn.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = envelope.createRequestData();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();

            int status = connection.getResponseCode();
            if (status / 100 == 2) {
                InputStream in = connection.getInputStream();
                try {
                    envelope.parseResponse(in);
                } finally {
                    in.close();
                }
                return;
            }
            InputStream error = connection.getErrorStream();
            if (error != null) {
                try {
                    envelope.parseResponse(error);
                } catch (XmlPullParserException notSoap) {
                    // not a SOAP reply: only the status is reported
                } finally {
                    error.close();
                }
                if (envelope.bodyIn instanceof SoapFault) {
                    return;
                }
            }
            envelope.bodyIn = null;
            throw new HttpResponseException(status);
        } finally {
            connection.disconnect();
        }
    }
}
