/*
 * Stand-in for android.support.v7.app.ActionBar of appcompat-v7, which Maven
 * Central does not serve: hands each call on to the framework's action bar.
 * Only the members the app calls.
 */
package android.support.v7.app;

public class ActionBar {

    /**
     * This holds null when the window has no framework action bar. Every call then throws
     * NullPointerException.
     */
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }
}
