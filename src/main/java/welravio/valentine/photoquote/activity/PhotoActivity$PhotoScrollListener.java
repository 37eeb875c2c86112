package welravio.valentine.photoquote.activity;

import app.util.EndlessScrollListener;

/**
 * PhotoActivity's paging listener; EndlessScrollListener loads the next page into this$0.
 */
public class PhotoActivity$PhotoScrollListener extends EndlessScrollListener {

    public final PhotoActivity this$0;

    public PhotoActivity$PhotoScrollListener(PhotoActivity activity) {
        this$0 = activity;
    }
}
