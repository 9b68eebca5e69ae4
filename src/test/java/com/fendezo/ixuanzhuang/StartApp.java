/*
 * Runs the app's launcher activity under Robolectric with native graphics and prints the visible
 * texts once right after setup() and again after run(8000). It then draws the window's decor view
 * into a bitmap and writes it to target/start-screen.png as a screenshot of what the app shows at
 * that point.
 */
package com.fendezo.ixuanzhuang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fendezo.ixuanzhuang.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * The start command's host part (README): runs the app from its launcher activity against the
 * API stand-in, prints the texts on screen and writes a screenshot to target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		// The native graphics library looks up its JNI classes on first use; that must happen on
		// this thread, before the app's image workers decode anything.
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
		// setup() takes MainActivity through create, start and resume, so the decor view is laid
		// out before anything is measured or drawn below.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		System.out.println("== at start: " + screenTexts());
		run(8000);
		System.out.println("== on screen: " + screenTexts());
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a zero width or height here would make
		// createBitmap throw instead of producing an image.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The relative path resolves against the test's working directory, and FileOutputStream
		// throws FileNotFoundException if target/ does not exist there.
		File png = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: " + png.getAbsolutePath());
	}
}
