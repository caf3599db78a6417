package UI;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an Activity or Fragment class (and, being inherited, its subclasses)
 * whose non transient fields are to be saved with the instance state.
 * <pre>
 *  <code>
 *      {@literal @}AutoSaveFields
 *       public class SubActivity extends SimpleActivity{...}
 *  </code>
 *  OR
 *  <code>
 *      {@literal @}AutoSaveFields
 *      public class SubFragment extends Fragment{...}
 *  </code>
 *</pre>
 */
@Inherited
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface AutoSaveFields {
}
