package com.cyvarix.broadcast.ktxl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;

import com.cyvarix.broadcast.ktxl.Activities.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

import standin.StandInServer;

/**
 * The host's part of a run: the stand-in server, the launcher, and the activities the app starts,
 * built as Android would build them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

	protected StandInServer server;
	protected Application app;
	private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

	@Before
	public void startServer() throws Exception {
		// A fresh server for each test, so ads, posts and ids never carry over.
		server = StandInServer.start();
		app = RuntimeEnvironment.getApplication();
		// a device has an ANDROID_ID; Robolectric's has none until set
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts the manifest's launcher activity and lets the splash hand over. */
	protected HomeActivity launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		start(launcher);
		return (HomeActivity) follow();
	}

	/** Builds and starts the activity the intent names. */
	protected Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// setup runs create, start, resume and the rest of a real launch.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			// The controller is kept so resume and recreate can drive this activity later.
			controllers.put(controller.get(), controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Brings an activity that another covered back to the front. */
	protected void resume(Activity activity) {
		controllers.get(activity).pause().resume();
	}

	/** Destroys and rebuilds an activity from its saved state, as the system may. */
	protected Activity recreate(Activity activity) {
		ActivityController<? extends Activity> controller = controllers.get(activity).recreate();
		// recreate returns a new instance, so it is registered for later calls.
		controllers.put(controller.get(), controller);
		return controller.get();
	}

	/** Waits for the app to start an activity, and starts it. */
	protected Activity follow() {
		return start(next());
	}

	/** The next activity intent the app started. */
	protected Intent next() {
		// Robolectric only records started intents; nothing runs until start builds them.
		return waitFor(() -> shadowOf(app).getNextStartedActivity());
	}

	/** Opens a link the user follows inside the home page: the story view. */
	protected Activity openStory(HomeActivity home, String url) {
		// The touch puts the next load inside the two-second window that opens the story view.
		home.Webview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Called directly, because Robolectric's web view does not follow page links.
		shadowOf(home.Webview).getWebViewClient().shouldOverrideUrlLoading(home.Webview, url);
		return follow();
	}

	/** Opens a picker (share, attach media) from a button, picks a row and hands the result back. */
	protected void pick(Activity from, int button, int row) {
		from.findViewById(button).performClick();
		Intent started = next();
		Activity picker = start(started);
		picker.findViewById(row).performClick();
		// Robolectric does not route results back, so the picker's code and data are passed to the
		// caller by hand.
		shadowOf(from).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Waits until no background task runs, then runs what they posted to the main looper. */
	protected void settle() {
		// Tasks post their results to the main looper, so the looper runs only once the pool is
		// idle.
		waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until check gives a value (not false), or fails after ten seconds. */
	protected <T> T waitFor(Supplier<T> check) {
		// For example, a check that first passes at 300 ms returns after about 15 rounds of 20 ms.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = check.get();
			// Null and FALSE both mean not yet, so a check may return a view or a boolean.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				// The sleep lets background threads make progress between looper runs.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
