/*
 * Host.next resolves the launch intent and takes the activity through create, start and resume, so
 * the decor view is laid out before it is walked for texts and drawn.
 */
package com.zalsalio.shootmonster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app on Robolectric as a phone's launcher does, prints the texts that the home screen
 * shows and saves a picture of it as target/home.png. Run by: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Host.next(launch);
        View screen = home.getWindow().getDecorView();
        print(screen);
        // The decor view's laid-out size sets the picture's size; a zero width or height would
        // make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the screen: target/home.png");
    }

    private static void print(View view) {
        // Hidden views and all their children are skipped, so only what the screen shows is
        // printed.
        if (!view.isShown()) {
            return;
        }
        // A TextView prints its text and ends the descent there; buttons and the AdView banner,
        // which extends TextView, print the same way.
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
