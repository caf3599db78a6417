/*
 * Base for the request builders: it collects the URL, method code, params, headers, tag and a
 * target class or type, and execute() then sends a Volley request through the shared queue.
 * Results reach a RadixResponseListener through runnables posted on this object's Handler. Those
 * runnables retry every 10 ms while the captured activity is changing configuration. In managed
 * mode, set by withActivity() or the constructor flag, the listener is bound through a headless
 * DummyFrag added by tag, whose onAttach and onDetach callbacks rebind and clear it. In that mode
 * the order is withActivity(), then setTag(), then setResponseListner(), with execute() last.
 */
package volley;

import UI.DummyFrag;
import UI.RadixBaseFragment;
import UI.SimpleActivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the chained builder calls of CommonCommunicator and the attach and detach callbacks
 * that DummyFrag reports back.
 */
public abstract class ApiUtils implements CommonCommunicator, DummyFrag.DummyFragLC {
    protected Context ctx;
    private SimpleActivity activity;
    private RadixBaseFragment fragment;
    /**
     * isActivity and isFragment are set only on the managed path, and setSuccessResponseCommon
     * reads them to choose its delivery branch. isCustomRequest is read only by addToRequestQueue,
     * where true keeps the request off the queue.
     */
    protected boolean isCustomRequest, isActivity, isFragment;

    /**
     * The activity field is filled only when the context is a SimpleActivity. It feeds
     * isConfigChanging and the dummy fragment calls, so with an application context there is no
     * rotation wait unless a listener later supplies the activity.
     */
    public ApiUtils(Context ctx, String url, int method) {
        this.method = method;
        this.url = url;
        this.ctx = ctx;
        if (ctx instanceof SimpleActivity) {
            this.activity = (SimpleActivity) this.ctx;
        }
    }

    public ApiUtils(Context context, String url, int method, boolean shouldRotationBeManaged) {
        this.method = method;
        this.url = url;
        this.ctx = context;
        // Passing true here has the same effect as calling withActivity().
        this.withRotationChange = shouldRotationBeManaged;
        if (ctx instanceof SimpleActivity) {
            this.activity = (SimpleActivity) this.ctx;
        }

    }

    protected String url;
    protected String tag;
    protected File file;
    protected String fileType, filePartName;
    protected int method;
    RadixResponseListener radixResponseListener;
    protected ClassTypeConvertor classTypeConvertor;

    /**
     * Created during construction with no Looper argument, so it posts to the looper of the
     * constructing thread, and the posted listener callbacks run there.
     */
    Handler handler = new Handler();

    public Handler getHandler() {
        return handler;
    }

    @Override
    public ApiUtils setResponseListner(Object radixResponseListener) {
        // The managed path, for a SimpleActivity or RadixBaseFragment listener, needs withActivity()
        // and setTag() to come before this call, because the dummy fragment is looked up and added
        // by tag. Otherwise the listener is cast directly, so a non-listener object throws
        // ClassCastException.
        if (withRotationChange && (radixResponseListener instanceof SimpleActivity
                || radixResponseListener instanceof RadixBaseFragment)) {
            // A RadixBaseFragment listener is bound directly, while a SimpleActivity listener also
            // becomes the activity whose rotation is watched.
            if (radixResponseListener instanceof RadixBaseFragment) {
                isFragment = true;
                isActivity = false;
                try {
                    fragment = (RadixBaseFragment) radixResponseListener;
                    setRadixResponseFragListener(fragment);
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            } else {
                isFragment = false;
                isActivity = true;
                try {
                    activity = (SimpleActivity) radixResponseListener;
                    setRadixResponseActListener(activity);
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }
            // Runs for both branches and uses the activity field, which in the fragment branch
            // holds whatever the constructor took from the context.
            startDummyFrag();
        } else {
            // Without managed mode the object must itself implement RadixResponseListener; null is
            // accepted and leaves no listener.
            this.radixResponseListener = (RadixResponseListener) radixResponseListener;
        }
        return this;
    }

    ;

    @Override
    public ApiUtils execute() {
        // File posts get the multipart RadixRequest, and image fetches use Volley's ImageRequest
        // instead. Every other code builds a plain RadixRequest whose verb comes from getMethod().
        switch (method) {
            case RadixRequest.RadixMethod.POST_WITH_FILE_METHOD:
                RadixRequest radixRequestFile = new RadixRequest(this, 1);
                addToRequestQueue(radixRequestFile);
                break;
            case RadixRequest.RadixMethod.GET_IMAGE_METHOD:
                getImageExecute();
                break;
            default:
                RadixRequest radixRequestCommon = new RadixRequest(this);
                addToRequestQueue(radixRequestCommon);
                break;
        }
        return this;
    }

    ;

    private boolean withRotationChange = false;

    @Override
    public ApiUtils withActivity() {
        this.withRotationChange = true;
        return this;
    }

    public boolean isConfigChanging() {
        // True only while a SimpleActivity is known and the platform reports that it is being
        // recreated.
        return activity != null && activity.isChangingConfigurations();
    }


    private void getImageExecute() {
        // A width and height of 0 tell Volley not to scale, so the bitmap is decoded at full size
        // and reaches isSuccess unchanged.
        ImageRequest ir = new ImageRequest(url, new Response.Listener<Bitmap>() {

            @Override
            public void onResponse(final Bitmap response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // While the activity is rotating, this retries in 10 ms.
                        if (isConfigChanging()) {
                            handler.postDelayed(this, 10);
                        } else if (radixResponseListener != null) {
                            radixResponseListener.isSuccess(tag, response);
                        }
                    }
                });

            }
        }, 0, 0, null, new Response.ErrorListener() {
            public void onErrorResponse(final VolleyError error) {
                // Only NoConnectionError counts as a network failure; other Volley errors go to
                // isFailure with the error's message.
                if (error instanceof NoConnectionError) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isConfigChanging()) {
                                handler.postDelayed(this, 10);
                            } else if (radixResponseListener != null) {
                                radixResponseListener.isNetFailure(tag);
                            }
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isConfigChanging()) {
                                handler.postDelayed(this, 10);
                            } else if (radixResponseListener != null) {
                                radixResponseListener.isFailure(tag, error.getMessage());
                            }
                        }
                    });
                }

            }
        });
        ir.setShouldCache(false);
        // Unlike RadixRequest, this path derives no tag from the URL, so without a setTag() call
        // both the request and the callbacks carry null.
        ir.setTag(tag);
        addToRequestQueue(ir);
    }

    public int getMethod() {
        // Translates the library's own codes into Volley verbs; for example, POST_WITH_FILE_METHOD
        // (911) becomes Request.Method.POST. Any other value is returned as is, so a Volley
        // constant passed in directly is used unchanged.
        switch (method) {
            case RadixRequest.RadixMethod.GET_METHOD:
                return Request.Method.GET;
            case RadixRequest.RadixMethod.POST_WITH_FILE_METHOD:
                return Request.Method.POST;
            case RadixRequest.RadixMethod.POST_METHOD:
                return Request.Method.POST;
            case RadixRequest.RadixMethod.GET_IMAGE_METHOD:
                return Request.Method.GET;
            case RadixRequest.RadixMethod.PUT_METHOD:
                return Request.Method.PUT;
            case RadixRequest.RadixMethod.DELETE_METHOD:
                return Request.Method.DELETE;
            default:
                return method;
        }
    }

    public String getUrl() {
        return url;
    }

    public RadixResponseListener getRadixResponseListener() {
        return radixResponseListener;
    }

    public ClassTypeConvertor getClassTypeConvertor() {
        return classTypeConvertor;
    }


    /**
     * Defaults to an empty map; setParams replaces the map rather than merging into it.
     */
    private Map<String, String> params = new HashMap<String, String>();

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public ApiUtils setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * RadixRequest.getHeaders adds Volley's base headers into this map in place, so a map given to
     * setRequestHeaders is changed when the request is sent.
     */
    private Map<String, String> requestHeaders = new HashMap<String, String>();

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    @Override
    public ApiUtils setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
        return this;
    }

    /**
     * Filled by RadixRequest only when the reply is parsed into a Class; otherwise it stays the
     * empty default.
     */
    private Map<String, String> responseHeaders = new HashMap<String, String>();

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    @Override
    public ApiUtils setClazz(Class clazz) {
        // setClazz and setType each replace the convertor, so whichever runs last decides the
        // parse. With neither, the reply is delivered as a raw string.
        classTypeConvertor = new ClassTypeConvertor(clazz);
        return this;
    }

    @Override
    public ApiUtils setType(Type type) {
        classTypeConvertor = new ClassTypeConvertor(type);
        return this;
    }

    protected File getFile() {
        return file;
    }

    protected String getFileType() {
        return fileType;
    }

    protected String getFilePartName() {
        return filePartName;
    }

    protected String getTag() {
        // When this is null, RadixRequest tags the Volley request with the URL's last path
        // segment, but the callbacks still receive null.
        return tag;
    }

    @Override
    public ApiUtils setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Used by RadixRequest. It calls the listener at once, with no handler post and no rotation
     * wait; with no listener bound, as after the managed host detached, the failure is dropped.
     */
    public Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (radixResponseListener == null) return;
            if (error instanceof NoConnectionError) {
                radixResponseListener.isNetFailure(tag);

            } else {
                radixResponseListener.isFailure(tag, error.getMessage());
            }
        }
    };

    private void addToRequestQueue(Request requestObject) {
        // A 30000 ms timeout with zero retries, so a request that times out fails after one
        // attempt. For RadixRequest this repeats the policy its constructor already set.
        requestObject.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                1f));
        // With isCustomRequest true or no context, the request is neither queued nor reported as
        // queued.
        if (!isCustomRequest && ctx != null) {
            RequestQueue commonRequestQueue = CustomVolleyRequestQueue.getInstance(ctx).getRequestQueue();
            commonRequestQueue.add(requestObject);
            Log.e("asdasDAADFF", "addToRequestQueue: ----------+++&&&&&&&&&");
            // isQueued is posted only after the add, so it follows the enqueue and waits out a
            // rotation like the other posted callbacks.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isConfigChanging()) {
                        handler.postDelayed(this, 10);
                    } else if (radixResponseListener != null) {
                        radixResponseListener.isQueued(tag);
                    }
                }

            });

        }
    }

    public void startDummyFrag() {
        try {
            // An existing fragment with this tag is reused, so requests that share a tag share one
            // dummy fragment. Any exception here, such as one from a null activity, is swallowed.
            if (activity.findFragmentByTag(tag) == null) {
                DummyFrag dummyFrag = new DummyFrag(this);
                activity.addFragment(dummyFrag, tag);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs after a managed success has been delivered and removes the fragment found by tag;
     * exceptions are swallowed as in startDummyFrag.
     */
    public void stopDummyFrag() {
        try {
            if (activity.findFragmentByTag(tag) != null) {
                DummyFrag dummyFrag = (DummyFrag) activity.findFragmentByTag(tag);
                activity.removeFragment(dummyFrag);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // A fragment listener is rebound as it is, while an activity listener switches to the new
        // activity instance that the dummy fragment attached to.
        if (fragment != null) {
            setRadixResponseFragListener(fragment);
        } else if (isActivity) {
            this.activity = (SimpleActivity) activity;
            setRadixResponseActListener(this.activity);
        }
    }

    private void setRadixResponseActListener(Activity activity) {
        this.radixResponseListener = (RadixResponseListener) activity;
    }

    private void setRadixResponseFragListener(RadixBaseFragment fragment) {
        this.radixResponseListener = fragment;
    }

    @Override
    public void onDetach() {
        // Clearing the activity makes isConfigChanging false. Pending callbacks then run and, on
        // the managed path, find no listener until onAttach binds one.
        if (fragment != null || activity != null) {
            this.radixResponseListener = null;
            this.activity = null;
        }
    }

    /**
     * Success is delayed in 10 ms steps while rotation is under way. Like the other delays, this
     * one leaves other pending runnables in place.
     */
    public void setSuccessResponseCommon(final Object response) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {

                if (isConfigChanging()) {
                    handler.postDelayed(this, 10);
                } else {
                    // On the managed path a null listener means the response is skipped, and the
                    // dummy fragment is removed only after a delivery.
                    if (isActivity || isFragment) {
                        if (radixResponseListener != null) {
                            radixResponseListener.isSuccess(tag, response);
                            stopDummyFrag();
                        }
                    } else {
                        // On the unmanaged path the listener is called without a null check,
                        // relying on deliverResponse having found one bound when it posted this.
                        getRadixResponseListener().isSuccess(tag, response);
                    }

                }
            }
        });
    }

}
