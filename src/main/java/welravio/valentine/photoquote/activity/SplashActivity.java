package welravio.valentine.photoquote.activity;

import a.b.k.n;

import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens the home screen and leaves.
 */
public class SplashActivity extends n {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
