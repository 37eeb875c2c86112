/*
 * One page of photos: the page's items in data, and last_page, the highest page number the server
 * reports.
 */
package welravio.valentine.photoquote.models;

import java.util.ArrayList;

public class PhotoResponce {
    public ArrayList<Photo> data;
    public int last_page;

    public ArrayList<Photo> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }
}
