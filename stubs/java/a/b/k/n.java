// Stand-in for AppCompat's activity base (shrunk names as the app calls them), built on the
// framework Activity and its own action bar.
package a.b.k;

import android.app.Activity;
import android.app.ActionBar;
import android.view.MenuItem;
import android.widget.Toolbar;

public class n extends Activity {

    /** Default back handling: f.a() does what back does when no override is in the way. */
    public final BackDispatcher f = new BackDispatcher();

    public class BackDispatcher {
        public void a() {
            n.super.onBackPressed();
        }
    }

    /** The action bar, or null where the theme has none and no toolbar was set. */
    public a_2 m() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a_2(bar);
    }

    /** Makes the toolbar this activity's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** Up was pressed; no parent activity is declared, so there is nowhere else to go. */
    public boolean q() {
        return false;
    }

    /** Permission request codes must fit in the lower 16 bits. */
    public void a(int requestCode) {
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return q();
        }
        return super.onOptionsItemSelected(item);
    }
}
