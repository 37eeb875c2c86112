// Stand-in for the networking library's listener of parsed answers (shrunk names as the app calls
// them).
package b.b.f;

public interface c_2<T> {

    void a(T response);

    void a(b.b.d.a_2 error);
}
