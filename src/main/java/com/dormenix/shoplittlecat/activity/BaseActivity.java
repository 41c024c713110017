/*
 * Base class for screens, whose helpers start another activity with a Bundle of extras, with a
 * Bundle and a request code, or in place of the current screen.
 */
package com.dormenix.shoplittlecat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the app's screens: opens other screens with a Bundle of extras.
 */
public class BaseActivity extends Activity {

    /**
     * Takes the runtime subclass's simple name, so each screen gets its own tag.
     */
    protected final String TAG = getClass().getSimpleName();

    public void turnTo(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    public void turnForResult(Class<?> cls, int requestCode, Bundle bundle) {
        startActivityForResult(new Intent(this, cls).putExtras(bundle), requestCode);
    }

    public void turnThenFinish(Class<?> cls) {
        startActivity(new Intent(this, cls));
        // Called after the new screen starts, so the current one is removed from the back stack.
        finish();
    }
}
