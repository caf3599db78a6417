package volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's single Volley request queue. It holds the application context, so it never keeps an
 * activity alive.
 */
public class CustomVolleyRequestQueue {

    private static CustomVolleyRequestQueue instance;
    private final Context context;
    private RequestQueue requestQueue;

    private CustomVolleyRequestQueue(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CustomVolleyRequestQueue getInstance(Context context) {
        if (instance == null)
            instance = new CustomVolleyRequestQueue(context);
        return instance;
    }

    /**
     * Created and started on the first call.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        return requestQueue;
    }

    /**
     * Cancels every queued or running request carrying this tag. The tag must not be null.
     */
    public void cancelPendingRequests(Object tag) {
        getRequestQueue().cancelAll(tag);
    }
}
