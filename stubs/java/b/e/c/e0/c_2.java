// Stand-in for Gson's JsonWriter settings (shrunk names as the app calls them).
package b.e.c.e0;

import java.io.Writer;

public class c_2 {

    public final Writer out;
    /** Indent; empty for compact output. */
    public String e = "";
    /** Name separator; Gson's writer takes ": " with an indent and ":" without. */
    public String f = ":";
    /** Whether null fields are written. */
    public boolean j;

    public c_2(Writer out) {
        this.out = out;
    }
}
