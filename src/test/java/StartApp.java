/*
 * Runs the whole app in one Robolectric JVM and prints what each module shows. It starts StubSite,
 * builds ModuleLauncher, clicks every list row in turn and builds the activity that the row's
 * intent names. It then lets background loading settle and picks what to print by which view the
 * screen contains: the refreshable news list, the photo gallery, or else the web view's last
 * loaded URL.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivorio.dev28736.app122517.ModuleLauncher;
import com.mivorio.dev28736.app122517.R;
import stubsite.StubSite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (not a test): serves the stand-in feed site, runs the launcher under
 * Robolectric, opens each module from it and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		StubSite.start();
		ModuleLauncher launcher = Robolectric.buildActivity(ModuleLauncher.class).setup().get();
		ListView modules = launcher.getListView();
		for (int i = 0; i < modules.getCount(); i++) {
			// Each row is clicked with no view and its position as id; under Robolectric the
			// launcher only records the intent it would start.
			modules.performItemClick(null, i, i);
			Intent intent = shadowOf(launcher).getNextStartedActivity();
			System.out.println("== " + modules.getItemAtPosition(i) + " (" + intent.getComponent().getShortClassName() + ")");
			// Robolectric starts nothing itself, so the screen is built by hand from the popped
			// intent, loading the target class by its full name.
			Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
			// Gives feed downloads and image loads time to post their results before any view is
			// read.
			settle();
			ListView news = screen.findViewById(android.R.id.list);
			Gallery gallery = screen.findViewById(R.id.gallery);
			if (screen.findViewById(R.id.pull_to_refresh) != null) {
				ListView list = ((com.mivorio.dev28736.app122517.PullToRefreshListView) screen.findViewById(R.id.pull_to_refresh)).getRefreshableView();
				// Only rows already laid out are counted by getChildCount, so a feed longer than
				// the screen prints just its visible part.
				for (int row = 0; row < list.getChildCount(); row++) {
					TextView title = list.getChildAt(row).findViewById(R.id.entry_title);
					TextView summary = list.getChildAt(row).findViewById(R.id.entry_description);
					TextView date = list.getChildAt(row).findViewById(R.id.entry_date);
					System.out.println(title.getText() + " | " + summary.getText() + " | " + date.getText());
				}
			} else if (gallery != null) {
				System.out.println(gallery.getCount() + " photos");
				// Clicks the first thumbnail so that its title and full photo are shown, then
				// settles again while the photo loads.
				gallery.performItemClick(gallery.getChildAt(0), 0, gallery.getItemIdAtPosition(0));
				settle();
				ImageView photo = screen.findViewById(R.id.photo);
				System.out.println("shown: " + ((TextView) screen.findViewById(R.id.photo_title)).getText() + ", "
						+ (photo.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() + "x" + ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight() + " photo" : "no photo"));
			} else {
				System.out.println("page: " + shadowOf((android.webkit.WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
			}
		}
	}

	/**
	 * Waits a fixed time rather than for a condition: 100 rounds of running the main looper's
	 * queued work and sleeping 20 ms, about two seconds, so background threads can finish and post
	 * back.
	 */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
