package com.oblefen.llsla.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.bean.SiteBean;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, not a test (mvn test does not run it): the portal stand-in, then the launcher
 * inside Robolectric, the host here. Run as the README says; it writes a PNG of each screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends Harness {

	@Test
	public void start() throws Exception {
		proxy(startPortal());
		screen(launch(), "splash");
		MainActivity main = start(MainActivity.class, nextStarted());
		// A condition that is already true idles the main looper once, which runs the messages
		// queued during the start.
		waitFor(() -> true);
		for (Object site : AppContext.famousSites) {
			System.out.println("site: " + ((SiteBean) site).getTitle());
		}
		screen(main, "home");
	}

	static void screen(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the activity must already be laid
		// out before this call.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file.getAbsolutePath());
	}
}
