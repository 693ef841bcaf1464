package net.cymero.wordcow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import net.cymero.wordcow.acts.DailyWordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: {@code mvn -q test -Dtest=StartApp}. Robolectric creates MainApp from the manifest,
 * opens the launcher activity (the splash) as a tap on the app's icon does, waits out its delay,
 * opens the screen it hands over to (the daily word screen), prints that screen's texts and saves
 * it as target/daily_word.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        DailyWordActivity daily = open();
        System.out.println("== " + daily.getClass().getSimpleName());
        printTexts(daily.getWindow().getDecorView());
        NavigationView nav = daily.findViewById(R.id.nav_view);
        System.out.println("== drawer");
        printTexts(nav.getHeaderView(0));
        Menu menu = nav.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  " + menu.getItem(i).getTitle());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog over it");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        File png = new File("target/daily_word.png");
        save(daily.getWindow().getDecorView(), png);
        System.out.println("== saved " + png.getAbsolutePath());
    }

    /** Opens the app from its launcher entry and follows the splash to the next screen. */
    public static DailyWordActivity open() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TestSupport.lockScreen();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // the splash hands over once its delay has passed on a worker thread
        TestSupport.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        DailyWordActivity daily = Robolectric.buildActivity(DailyWordActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ImageView wallpaper = daily.findViewById(R.id.wallpaper_iv);
        TestSupport.await(() -> wallpaper.getDrawable() != null);
        return daily;
    }

    /** Every shown text under root, with its view id. */
    static void printTexts(View root) {
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            String id = root.getId() > 0 ? root.getResources().getResourceEntryName(root.getId()) : "text";
            System.out.println("  " + id + ": " + ((TextView) root).getText());
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    static void save(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
