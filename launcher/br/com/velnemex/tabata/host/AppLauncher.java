/*
 * Command-line entry that runs the app launch as a single JUnit test under Robolectric and reports
 * the outcome through the exit code. main picks one of two test classes by CPU architecture, and
 * both call run. run starts the workout screen through AppHost and prints every visible non-empty
 * text depth-first. Only under native graphics does it also draw the decor view into a bitmap and
 * write it as a PNG.
 */
package br.com.velnemex.tabata.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric as Android would (MainApp, then the launcher activity with its
 * service bound), prints the texts on the screen and saves a PNG of the window under target/.
 */
public final class AppLauncher {

    public static void main(String[] args) {
        // Native graphics are chosen only on amd64 or x86_64; any other os.arch runs the legacy
        // mode, which writes no PNG.
        boolean nativeGraphics = System.getProperty("os.arch").matches("amd64|x86_64");
        Result result = JUnitCore.runClasses(nativeGraphics ? NativeGraphics.class : LegacyGraphics.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status is 0 only when every test passed; the traces of failures go to standard
        // error first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class NativeGraphics {
        @Test
        public void launch() throws Exception {
            run(true);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public static class LegacyGraphics {
        @Test
        public void launch() throws Exception {
            run(false);
        }
    }

    static void run(boolean png) throws Exception {
        View root = AppHost.startTimer().get().getWindow().getDecorView();
        printTexts(root);
        if (!png) {
            System.out.println("Native graphics are not available on " + System.getProperty("os.arch") + ": no PNG written.");
            return;
        }
        // createBitmap rejects a zero width or height, so the decor view must already be laid out
        // when this runs.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the target directory must exist under the working directory or
        // the stream throws FileNotFoundException.
        File file = new File("target/workout-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // An INVISIBLE or GONE view hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so texts print in depth-first layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
