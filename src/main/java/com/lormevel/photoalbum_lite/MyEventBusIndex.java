/*
 * Prebuilt EventBus subscriber index that maps each subscriber class to the event methods it
 * declares. The static block fills the map once when the class loads. getSubscriberInfo answers
 * EventBus's lookups from it. Every entry asks EventBus to check superclasses too. Each method is
 * listed by name and event type only, so the library's default thread mode, priority and
 * stickiness apply. Method names here must match the onEvent methods in the listed classes.
 */
package com.lormevel.photoalbum_lite;

import com.lormevel.photoalbum_lite.UI.Activity.ImageUploadStatusActivity;
import com.lormevel.photoalbum_lite.UI.Fragment.MyCreationGridFragment;
import com.lormevel.photoalbum_lite.UI.Fragment.MyCreationListFragment;
import com.lormevel.photoalbum_lite.eventBusModel.DeleteImageItem;
import com.lormevel.photoalbum_lite.eventBusModel.NetworkErrorModel;
import com.lormevel.photoalbum_lite.eventBusModel.Progress;
import com.lormevel.photoalbum_lite.eventBusModel.UpdateImageDeletedInAsync;
import com.lormevel.photoalbum_lite.eventBusModel.UpdateProgress;
import com.lormevel.photoalbum_lite.services.ImageUploadService;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Filled only in this static block and read afterwards through getSubscriberInfo.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        putIndex(new SimpleSubscriberInfo(ImageUploadStatusActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UpdateProgress.class),
            new SubscriberMethodInfo("onEvent", DeleteImageItem.class),
            new SubscriberMethodInfo("onEvent", NetworkErrorModel.class),
        }));

        putIndex(new SimpleSubscriberInfo(ImageUploadService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", UpdateImageDeletedInAsync.class),
        }));

        // The two fragments below both receive the Progress events posted while album previews
        // download.
        putIndex(new SimpleSubscriberInfo(MyCreationGridFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Progress.class),
        }));

        putIndex(new SimpleSubscriberInfo(MyCreationListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Progress.class),
        }));

    }

    /**
     * Keyed by subscriber class, so a second entry for the same class would replace the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class not listed above.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
