// Stand-in for the ad network's request and its builder (shrunk names as the app calls them).
package b.e.b.a.a;

public class d_2 {

    public d_2(a_2 builder, Object unused) {
    }

    public static class a_2 {
    }
}
