/*
 * Stand-in for android.support.v7.app.ActionBarActivity of appcompat-v7, which
 * Maven Central does not serve: a plain Activity whose getSupportActionBar()
 * hands on to the framework's action bar. Only the members the app calls.
 */
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {

    public ActionBar getSupportActionBar() {
        // This gives a new wrapper, never null, unlike appcompat, which returns null when there is
        // no action bar.
        return new ActionBar(getActionBar());
    }
}
