package volley;

import android.content.Context;

/**
 * Builds form POST requests whose params RadixRequest.getParams sends. Only the application
 * context is kept.
 */
public class POST extends ApiUtils {
    public static POST with(Context context, String url) {
        return new POST(context.getApplicationContext(), url);
    }

    private POST(Context ctx, String url) {
        super(ctx, url, RadixRequest.RadixMethod.POST_METHOD);
        this.url = url;
    }
}
