// Replacement for ksoap2's HttpResponseException, written from this project's calls: the server
// answered with an HTTP error status (caught before IOException in reseau.CommunicationSoap).
package org.ksoap2.transport;

import java.io.IOException;

public class HttpResponseException extends IOException {

    public HttpResponseException(int statusCode) {
        super("HTTP " + statusCode);
    }
}
