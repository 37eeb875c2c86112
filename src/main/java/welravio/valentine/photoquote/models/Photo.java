/*
 * Plain data holder for one photo entry: a numeric id, a type, a category name, full-size and
 * thumbnail image URLs, and a local file path for offline use.
 */
package welravio.valentine.photoquote.models;

public class Photo {
    /**
     * Fields are public, so callers can read or write them directly as well as through the getters
     * and setters below.
     */
    public int id;
    public String type;
    public String category_name;
    public  String image_url;
    public  String thumb_url;
    public  String offlinePath;

    /**
     * Only offlinePath is set here; id stays 0 and the other String fields stay null until
     * assigned.
     */
    public Photo(String offlinePath) {
        this.offlinePath = offlinePath;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getOfflinePath() {
        return offlinePath;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getType() {
        return type;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setOfflinePath(String offlinePath) {
        this.offlinePath = offlinePath;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setType(String type) {
        this.type = type;
    }
}
