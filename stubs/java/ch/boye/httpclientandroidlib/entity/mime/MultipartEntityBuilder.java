// Stand-in for httpclientandroidlib's MultipartEntityBuilder, written from the app's calls.
package ch.boye.httpclientandroidlib.entity.mime;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.entity.ContentType;

import java.io.File;

/**
 * Builds a multipart/form-data body of file and text parts. Hands the work on to Apache
 * HttpMime's MultipartEntityBuilder.
 */
public class MultipartEntityBuilder {

    private final org.apache.http.entity.mime.MultipartEntityBuilder builder =
            org.apache.http.entity.mime.MultipartEntityBuilder.create();

    private MultipartEntityBuilder() {
    }

    public static MultipartEntityBuilder create() {
        return new MultipartEntityBuilder();
    }

    public MultipartEntityBuilder addBinaryBody(String name, File file, ContentType contentType, String filename) {
        builder.addBinaryBody(name, file, contentType.getApacheContentType(), filename);
        return this;
    }

    public MultipartEntityBuilder addTextBody(String name, String text) {
        builder.addTextBody(name, text);
        return this;
    }

    public HttpEntity build() {
        return new HttpEntity(builder.build());
    }
}
