// Stand-in for Gson's entry point (shrunk names as the app calls them), handing on to Gson.
package b.e.c;

import b.e.c.e0.c_2;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class j {

    /** Whether output starts with the non-executable prefix. */
    public boolean g;
    /** Whether output is indented. */
    public boolean h_3;
    /** Whether null fields are written. */
    public boolean e;

    public final Gson gson = new Gson();

    /** Parses the JSON as that type. */
    public Object a(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /** Writes the object, read as that type, to the writer. */
    public void a(Object object, Type type, c_2 writer) throws IOException {
        JsonWriter out = new JsonWriter(writer.out);
        out.setIndent(writer.e);
        out.setSerializeNulls(writer.j);
        gson.toJson(object, type, out);
        out.flush();
    }
}
