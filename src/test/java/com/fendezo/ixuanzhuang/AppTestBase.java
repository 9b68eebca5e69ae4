/*
 * Base for the Robolectric UI tests: the API server is started before and stopped after every
 * test, launch() brings MainActivity up, and run() advances the paused main looper in small slices
 * while sleeping real time, so that results from the app's worker threads get posted between
 * slices. Views are found by text or by id across every window root, top-most first. tap() clicks
 * and then settles, so a test can read the next screen on its next line.
 */
package com.fendezo.ixuanzhuang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * Starts the API stand-in and the app as a user starts it, and drives the main looper while the
 * app's requests run on their worker threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Both fields are set only by launch() and stay null until it runs; subclasses reach the app's
	 * screens and state through them.
	 */
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startServer() {
		// Runs before every test, so each test talks to a freshly started server.
		ApiServer.start();
	}

	@After
	public void stopServer() {
		ApiServer.stop();
		// The support library's LocalBroadcastManager is a process-wide singleton: each test's app
		// starts with its own, as each run of the app does.
		ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
	}

	/** Launches MainActivity through its lifecycle and lets the start-up requests finish. */
	protected MainActivity launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		settle();
		return activity;
	}

	/** Runs the main looper (advancing its clock) for a while, so answers and timers arrive. */
	protected void settle() {
		// 1500 ms in 50 ms steps gives 30 looper advances and about 300 ms of real sleep.
		run(1500);
	}

	protected void run(long millis) {
		// Each 50 ms slice of looper time sleeps 10 ms of real time, so worker threads can post
		// their results between slices; a millis of 120 still runs three slices (0, 50, 100).
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			sleep(10);
		}
	}

	/** Runs the main looper until the condition holds; fails after 15 s of real time. */
	protected void waitFor(String what, BooleanSupplier condition) {
		// The deadline is wall-clock, not looper time: each pass advances the looper 50 ms but
		// costs only about 10 ms of real time plus the check.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				// Listing every shown text makes the failure show what was on screen instead of
				// the awaited text.
				throw new AssertionError("timed out waiting for " + what + "; on screen: " + screenTexts());
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			sleep(10);
		}
	}

	protected void waitForText(String text) {
		waitFor("\"" + text + "\"", () -> findText(text) != null);
	}

	/** The window roots: the activity, its dialogs and popups. */
	protected static List<View> windows() {
		Object global = ReflectionHelpers.callStaticMethod(
				ReflectionHelpers.loadClass(AppTestBase.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
		// WindowManagerGlobal keeps the root view of every added window in mViews in the order
		// they were added, so the last entry is the newest window; the copy keeps windows that
		// open or close during a search from changing the list.
		return new ArrayList<View>((List<View>) ReflectionHelpers.getField(global, "mViews"));
	}

	/** Texts of the shown TextViews in every window, in tree order. */
	protected static List<String> screenTexts() {
		List<String> texts = new ArrayList<String>();
		for (View root : windows()) {
			collect(root, texts);
		}
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// isShown also checks ancestors, so a hidden view ends the walk for its whole subtree.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are skipped, so the failure messages carry only visible words.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** The last shown TextView (in the top-most window first) whose text is the given text. */
	protected static TextView findText(String text) {
		List<View> roots = windows();
		// Windows are searched from the last added, so a dialog's text wins over the same text in
		// the activity below it.
		for (int i = roots.size() - 1; i >= 0; i--) {
			TextView found = find(roots.get(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static TextView find(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		// contentEquals compares the whole text, so a label that only contains the given text does
		// not match.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Children are walked last to first, so of two matching views the one later in tree
			// order is returned.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				TextView found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the shown text (or the nearest clickable parent) and lets the app answer. */
	protected void tapText(String text) {
		TextView view = findText(text);
		if (view == null) {
			throw new AssertionError("no \"" + text + "\" on screen: " + screenTexts());
		}
		tap(view);
	}

	protected void tap(View view) {
		View target = view;
		// Labels inside buttons or rows are often not clickable themselves, so the click goes to
		// the nearest clickable ancestor; if none is clickable, the loop ends at the window root
		// and clicks that.
		while (!target.isClickable() && target.getParent() instanceof View) {
			target = (View) target.getParent();
		}
		target.performClick();
		// Every tap settles, so whatever request or screen change the click starts has had 1.5 s
		// of looper time before the test goes on.
		settle();
	}

	protected <V extends View> V view(int id) {
		List<View> roots = windows();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View found = roots.get(i).findViewById(id);
			// findViewById can return a view under a hidden parent, so isShown filters it out and
			// the search moves on to lower windows.
			if (found != null && found.isShown()) {
				return (V) found;
			}
		}
		throw new AssertionError("no shown view " + id + "; on screen: " + screenTexts());
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag instead of swallowing it, so the looping helpers keep
			// running while the interrupt stays visible.
			Thread.currentThread().interrupt();
		}
	}
}
