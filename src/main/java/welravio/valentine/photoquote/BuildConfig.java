package welravio.valentine.photoquote;

public final class BuildConfig {
    public static final String APPLICATION_ID = "welravio.valentine.photoquote";
}
