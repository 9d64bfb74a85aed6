package com.dorsadex.jjs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorsadex.jjs.activities.GuideAct;
import com.dorsadex.jjs.activities.HomeActivity;
import com.dorsadex.jjs.activities.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the program as a device would: the launcher activity under the application class, against the server
 * stand-in, following every screen the app opens and saving a PNG of each under target/screens/. The user's only
 * part is the guide's last page and its enter button. Run: mvn -B test -Dtest=RunApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        Activity screen = launch(WelcomeActivity.class, new Intent());
        for (int step = 1; ; step++) {
            waitFor(() -> true);
            save(screen, step);
            if (screen instanceof HomeActivity) {
                return;
            }
            if (screen instanceof GuideAct) {
                ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(3);
                View enter = screen.findViewById(R.id.guide_4_button);
                waitFor(() -> enter.getVisibility() == View.VISIBLE);
                enter.performClick();
            }
            Intent next = nextStarted();
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
    }

    private static void save(Activity screen, int step) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // The host draws no frames of its own: the window's drawing clock would stay at 0 and a view animation (a
        // layout's fade-in) never get past its first frame. A first drawing starts them, the app's clock runs them
        // out, and the picture is the drawing after.
        for (int drawing = 0; drawing < 2; drawing++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(drawing * 3));
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            bitmap.eraseColor(Color.TRANSPARENT);
            root.draw(new Canvas(bitmap));
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, step + "-" + screen.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + step + ": " + screen.getClass().getSimpleName());
    }
}
