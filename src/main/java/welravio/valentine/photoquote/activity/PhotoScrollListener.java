package welravio.valentine.photoquote.activity;

import app.util.EndlessScrollListener;

/**
 * PhotoActivity's paging listener; EndlessScrollListener loads the next page into activity.
 */
public class PhotoScrollListener extends EndlessScrollListener {

    public final PhotoActivity activity;

    public PhotoScrollListener(PhotoActivity activity) {
        this.activity = activity;
    }
}
