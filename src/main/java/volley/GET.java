/*
 * Builds GET requests and keeps the context as given, so a SimpleActivity context is captured for
 * rotation checks. The three-argument with() can switch on managed mode at creation.
 */
package volley;

import android.content.Context;

public class GET extends ApiUtils {
    private GET get;
    private GET(Context context, String url, boolean shouldRotationBeManaged) {
        super(context, url, RadixRequest.RadixMethod.GET_METHOD, shouldRotationBeManaged);
    }

    public static GET with(Context context, String url) {
        return new GET(context, url);
    }
    public static GET with(Context context, String url, boolean shouldRotationBeManaged) {
        return new GET(context, url, shouldRotationBeManaged);
    }

    private GET(Context ctx, String url) {
        super(ctx, url, RadixRequest.RadixMethod.GET_METHOD);
        this.url = url;
    }
}
