package com.zenleren.domiclickapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elravex.domiclickapp.R;
import com.zenleren.stubs.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/*
 * The start, not a test (surefire's default run leaves it out): does Robolectric's part as the
 * phone would. Starts the stand-in servers, opens the launcher activity, waits for the restaurant
 * list and its thumbnails, prints the texts on screen and saves a PNG of the window.
 * Run: mvn -B test -Dtest=LaunchApp
 */
@RunWith(HttpClientRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StandInServer.start();
        Intent launcher = Await.launcher();
        // The first screen is the one the manifest names as launcher, not a hard-coded class.
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(screen, launcher).setup().get();
        final ListView list = (ListView) main.findViewById(R.id.list);
        Await.until("the restaurant list", () -> list.getChildCount() > 0);
        Await.until("the thumbnails", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((ImageView) list.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) return false;
            }
            return true;
        });

        System.out.println("== " + main.getTitle() + " ==");
        print(main.getWindow().getDecorView());

        View window = main.getWindow().getDecorView();
        // The size follows the @Config qualifiers: 360x640 dp at xhdpi (2x) gives a 720x1280 pixel
        // window.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The path is relative to the working directory, which is the project root under mvn.
        try (FileOutputStream out = new FileOutputStream("target/domiclick.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/domiclick.png");
    }

    private static void print(View view) {
        // Only visible, non-empty texts are printed. Buttons and EditTexts count, being TextViews.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
