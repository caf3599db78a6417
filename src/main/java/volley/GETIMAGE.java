package volley;

import android.content.Context;

/**
 * Builds image fetches that are delivered as a Bitmap. Only the application context is kept, so no
 * activity is captured for rotation checks.
 */
public class GETIMAGE extends ApiUtils {
    private GETIMAGE get;

    public static GETIMAGE with(Context context, String url) {
        return new GETIMAGE(context.getApplicationContext(), url);
    }

    private GETIMAGE(Context ctx, String url) {
        super(ctx, url, RadixRequest.RadixMethod.GET_IMAGE_METHOD);
        this.url = url;
    }
}
