// Stand-in for httpclientandroidlib's HttpEntity, written from the app's calls.
package ch.boye.httpclientandroidlib;

import org.apache.http.Header;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request body: its Content-Type header and its bytes. Hands both on to the Apache HttpCore
 * entity it wraps.
 */
public class HttpEntity {

    private final org.apache.http.HttpEntity entity;

    public HttpEntity(org.apache.http.HttpEntity entity) {
        this.entity = entity;
    }

    public Header getContentType() {
        return entity.getContentType();
    }

    public void writeTo(OutputStream outStream) throws IOException {
        entity.writeTo(outStream);
    }
}
