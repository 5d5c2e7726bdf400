/*
 * Launches the menu activity on a local backend, prints every visible text, and on some hosts
 * saves a picture of the screen. Host keeps only the method with NATIVE graphics on x86/amd64
 * machines and only the other one elsewhere, so one of the two methods runs per machine. Both call
 * show, which starts the backend, waits up to 5 s for the restricted features to be stored, prints
 * the texts, and stops the server and clears the property even when a step throws.
 */
package com.alridex.veda.menu;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import backend.SchoolBackend;
import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -B -q test -Dtest=MenuScreen; not part of the tests): the launcher on the
 * stand-in backend, on a screen tall enough for the whole menu (legacy text is taller). Prints the texts it shows and, where native
 * graphics loads (x86_64), writes target/menu-screen.png.
 */
@RunWith(MenuScreen.Host.class)
public class MenuScreen {
    /** Runs the one method whose graphics this machine has. */
    public static class Host extends RobolectricTestRunner {
        /**
         * Only forwards the test class; the choice of methods is made in getChildren.
         */
        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected List<FrameworkMethod> getChildren() {
            // The os.arch values that count as x86 are "amd64" and "x86_64".
            boolean x86 = System.getProperty("os.arch").matches("amd64|x86_64");
            // Every test method here must carry @GraphicsMode, because getAnnotation returns null
            // without it and the filter would throw.
            return super.getChildren().stream()
                    .filter(m -> (m.getAnnotation(GraphicsMode.class).value() == GraphicsMode.Mode.NATIVE) == x86)
                    .collect(Collectors.toList());
        }
    }

    /**
     * Legacy text is taller, so this method uses a 2400dp-high screen to keep the whole menu
     * visible.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    @Config(qualifiers = "w360dp-h2400dp")
    public void texts() throws Exception {
        show();
    }

    /**
     * Native graphics, on a 1400dp-high screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h1400dp")
    public void screenshot() throws Exception {
        View screen = show();
        // The bitmap matches the laid-out decor view's size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/menu-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/menu-screen.png");
    }

    private View show() throws Exception {
        HttpServer server = SchoolBackend.start(0);
        System.setProperty("veda.backend", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Application app = RuntimeEnvironment.getApplication();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
            View screen = Robolectric.buildActivity(MenuActivity.class,
                    app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get()
                    .getWindow().getDecorView();
            // This loop has no assert: if the restrictions never arrive, show still prints and the
            // features line reads null.
            for (long end = System.currentTimeMillis() + 5000;
                 !prefs.contains("restrictedmenulist") && System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(getMainLooper()).idle();
            }
            print(screen);
            System.out.println("restricted features (from the backend): " + prefs.getString("restrictedmenulist", null));
            return screen;
        } finally {
            server.stop(0);
            System.clearProperty("veda.backend");
        }
    }

    private static void print(View view) {
        // A view that is GONE or INVISIBLE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        // Children are visited depth-first in order, so texts print in layout order.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
