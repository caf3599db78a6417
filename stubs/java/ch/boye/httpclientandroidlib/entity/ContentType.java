// Stand-in for httpclientandroidlib's ContentType, written from the app's calls.
package ch.boye.httpclientandroidlib.entity;

/**
 * A MIME type for a body part, wrapping Apache HttpCore's ContentType.
 */
public class ContentType {

    private final org.apache.http.entity.ContentType contentType;

    private ContentType(org.apache.http.entity.ContentType contentType) {
        this.contentType = contentType;
    }

    public static ContentType create(String mimeType) {
        return new ContentType(org.apache.http.entity.ContentType.create(mimeType));
    }

    /**
     * The wrapped type, for the multipart builder.
     */
    public org.apache.http.entity.ContentType getApacheContentType() {
        return contentType;
    }
}
