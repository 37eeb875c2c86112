package app.util;

import android.util.Base64;

import welravio.valentine.photoquote.utils.MyApp;

public class Base64Config {
    /**
     * Decoded once, when the class is initialised, using the platform default charset.
     */
    static public String decodedValue = new String( Base64.decode( MyApp.buildStringFromCharCodes(), Base64.DEFAULT) );

    /**
     * The API's base url: the system property api.url where it is set, else the decoded value.
     */
    static public String URL = System.getProperty("api.url", decodedValue);
}
