/*
 * One banner from the server: its thumbnail url, and the deep link that a tap passes to
 * ProcessDeepLinkActivity.
 */
package welravio.valentine.photoquote.models;

public class Banner {
    public String thumb_url;
    public String deep_link;

    public String getDeep_link() {
        return deep_link;
    }

    public String getThumb_url() {
        return thumb_url;
    }
}
