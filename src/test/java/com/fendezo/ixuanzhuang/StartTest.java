/*
 * Drives the app's start under Robolectric: right after MainActivity is set up, SplashFragment
 * must be showing, both by its static flag and by its tag; after run(6000) the flag must be
 * cleared, HomeFragment must be the first fragment, and two expected texts must be on screen.
 */
package com.fendezo.ixuanzhuang;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.view.fragment.HomeFragment;
import com.fendezo.ixuanzhuang.view.fragment.SplashFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

	@Test
	public void splashThenHomeTab() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		assertTrue(SplashFragment.splashShowing);
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("SplashFragment"));
		run(6000);
		assertFalse(SplashFragment.splashShowing);
		assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
		assertNotNull(findText("热门"));
		assertNotNull(findText("双面羊毛，秋冬必备"));
	}
}
