package com.renmerix.patternimage.Patternpictures.beautifulPatternwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: Robolectric, the app's host here, launches the launcher activity
 * harith as Android does (create, start, resume, visible), with the stand-ins from stubs/, and
 * writes what its window shows to target/harith.png. The README's example, not a test: it asserts
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        harith activity = Robolectric.buildActivity(harith.class).setup().get();
        // The preview is decoded in the background (PreviewLoader): wait for it as a user would.
        ImageView preview = activity.findViewById(R.id.svcd);
        for (int waited = 0; waited < 5000 && preview.getDrawable() == null; waited += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/harith.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
