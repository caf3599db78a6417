/*
 * Base for IntentService subclasses that cannot be bound, since onBind is final and returns null.
 * They can broadcast an action whose Intent IntentUtils builds from a name and parameters.
 */
package UI;

import LanviNo.IntentUtils;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public abstract class SimpleIntentService extends IntentService {
    public SimpleIntentService() {
        super("SimpleIntentService");
    }

    public SimpleIntentService(String name) {
        super(name);
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * How parameters become Intent contents is decided by IntentUtils.makeIntent.
     */
    public void sendBroadcast(String action, Object... parameters) {
        sendBroadcast(IntentUtils.with(this)
                .makeIntent(action, parameters));
    }
}
