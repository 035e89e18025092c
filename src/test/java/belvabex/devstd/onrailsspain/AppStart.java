/*
 * Launches the app as the launcher would and prints the resulting screen instead of asserting: it
 * finds the launcher activity through the package manager, drives it through setup, drains the
 * main looper, then prints the title, the latest toast, every visible text and the selected row of
 * both spinners.
 */
package belvabex.devstd.onrailsspain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric, its host, as Android does: the manifest's launcher intent opens
 * MainActivity. Prints what the screen shows. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The activity class comes from the launch intent's component, so MainActivity is never
		// named here.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		// Runs work posted to the main thread during start-up, so texts and toasts set that way
		// are in place before printing.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Screen: " + activity.getTitle());
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		System.out.println("Visible texts:");
		print(activity.getWindow().getDecorView(), true);
		for (int id : new int[] { R.id.spinner, R.id.spinner2 }) {
			Spinner spinner = (Spinner) activity.findViewById(id);
			int pos = spinner.getSelectedItemPosition();
			System.out.println("Spinner " + activity.getResources().getResourceEntryName(id)
					+ ", selected row " + pos + " of " + spinner.getCount() + ":");
			// Asks the adapter for a fresh row view; it is not attached to a window, so isShown
			// would be false, and it is printed with visibleOnly off.
			print(spinner.getAdapter().getView(pos, null, spinner), false);
		}
	}

	private static void print(View view, boolean visibleOnly) {
		// && binds before ||, so spinners are skipped in every case and hidden views only when
		// visibleOnly is set; spinner rows are printed separately above.
		if (visibleOnly && !view.isShown() || view instanceof Spinner) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), visibleOnly);
			}
		}
	}
}
