package LanviNo;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Builds intents whose extras are given as alternating keys and values.
 */
public class IntentUtils {

    private IntentUtils() {
    }

    /**
     * An action intent needs no context, so context is not kept.
     */
    public static IntentUtils with(Context context) {
        return new IntentUtils();
    }

    /**
     * Returns an intent with the given action. parameters holds key, value, key, value and so on;
     * each key is turned into a String. A value must be Parcelable or Serializable, which covers
     * Strings and boxed primitives; a value of any other type, or a key without a value, throws.
     */
    public Intent makeIntent(String action, Object... parameters) {
        Intent intent = new Intent(action);
        for (int i = 0; i < parameters.length; i += 2) {
            String key = String.valueOf(parameters[i]);
            Object value = parameters[i + 1];
            if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            } else {
                // Strings and boxed primitives keep their own type in the extras, so
                // getStringExtra, getIntExtra and the like read them back.
                intent.putExtra(key, (Serializable) value);
            }
        }
        return intent;
    }
}
