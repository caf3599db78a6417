/*
 * Holds either a Class or a reflective Type for Gson parsing; each constructor sets one and leaves
 * the other null.
 */
package volley;

import java.lang.reflect.Type;

public class ClassTypeConvertor<T> {
    private Class clazz;
    private Type type;

    public ClassTypeConvertor(Class<T> clazz) {
        this.clazz = clazz;
    }

    public ClassTypeConvertor(Type type) {
        this.type = type;
    }

    public Class<T> getClazz() {
        return clazz;
    }
    public Type getType() {
        return type;
    }
}
