// Stand-in for Gson's TypeToken (shrunk names as the app calls them): a subclass captures the type.
package b.e.c.d0;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a_2<T> {

    /** The type argument that the subclass gives. */
    public final Type b_4;

    protected a_2() {
        b_4 = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
