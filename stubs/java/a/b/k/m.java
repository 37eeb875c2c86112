// Stand-in for AppCompat's alert dialog and its builder (shrunk names as the app calls them),
// built on the framework AlertDialog.
package a.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class m extends AlertDialog {

    public m(Context context) {
        super(context);
    }

    public static class AlertParams {
        /** Title. */
        public CharSequence f;
        /** Whether back or a tap outside cancels the dialog. */
        public boolean r = true;
    }

    public static class a_2 {
        public final AlertParams a_5 = new AlertParams();
        public final Context context;
        public CharSequence message, positiveText, negativeText;
        public DialogInterface.OnClickListener positiveListener, negativeListener;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(CharSequence message) {
            this.message = message;
            return this;
        }

        /** The positive button. */
        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /** The negative button. */
        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public m a() {
            m dialog = new m(context);
            dialog.setTitle(a_5.f);
            dialog.setMessage(message);
            dialog.setCancelable(a_5.r);
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }
    }
}
