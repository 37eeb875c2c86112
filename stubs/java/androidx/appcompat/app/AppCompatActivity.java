// Stand-in for AppCompat's activity base, built on the framework Activity and its own action bar.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.Toolbar;

public class AppCompatActivity extends Activity {

    /** The action bar, or null where the theme has none and no toolbar was set. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    /** Makes the toolbar this activity's action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** Up was pressed; no parent activity is declared, so there is nowhere else to go. */
    public boolean onSupportNavigateUp() {
        return false;
    }

    /** Permission request codes must fit in the lower 16 bits. */
    public void validateRequestPermissionsRequestCode(int requestCode) {
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return onSupportNavigateUp();
        }
        return super.onOptionsItemSelected(item);
    }
}
