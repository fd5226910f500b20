/*
 * Drives Flickr2324 against the site's photos.xml. The gallery shows three thumbnails, and a click
 * or a selection puts that entry's title and full photo on screen. A pending click holds off other
 * selections, loaded photos come back from a cache, and the refresh menu item fetches the feed
 * again.
 */
package com.mivorio.dev28736.app122517;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import stubsite.StubSite;

@RunWith(RobolectricTestRunner.class)
public class PhotosModuleTest extends SiteTest {
	private static Flickr2324 open() throws InterruptedException {
		Flickr2324 photos = Robolectric.buildActivity(Flickr2324.class).setup().get();
		// Also waits for a laid-out child, since getChildAt(0) is used next.
		waitUntil(() -> photos.gallery.getCount() == 3 && photos.gallery.getChildCount() > 0);
		return photos;
	}

	private static int shownWidth(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void galleryShowsThumbnailsAndAClickOrSelectionShowsThatPhoto() throws Exception {
		Flickr2324 photos = open();
		ImageView thumbnail = (ImageView) photos.gallery.getChildAt(0);
		waitUntil(() -> thumbnail.getDrawable() instanceof BitmapDrawable && shownWidth(thumbnail) == 48);

		// The view passed is child 0, but the position 1 decides what is shown.
		photos.gallery.performItemClick(photos.gallery.getChildAt(0), 1, photos.gallery.getItemIdAtPosition(1));
		assertEquals("Purple pit lane", photos.titleView.getText().toString());
		assertEquals(1, photos.clickedPosition);
		waitUntil(() -> photos.photoView.getDrawable() != null);
		// The full photo is 240 wide, against 48 for its thumbnail.
		assertEquals(240, shownWidth(photos.photoView));

		// a pending click keeps other selections from showing their photo, until its own comes
		new GallerySelectionListener(photos).onItemSelected(photos.gallery, null, 2, 0);
		assertEquals("Purple pit lane", photos.titleView.getText().toString());
		// Selecting the clicked position ends the pending click, shown by -1.
		new GallerySelectionListener(photos).onItemSelected(photos.gallery, null, 1, 0);
		assertEquals(-1, photos.clickedPosition);

		photos.showPhoto(2);
		// Position 2 has not been fetched yet, so the view stays blank until its load ends.
		assertNull(photos.photoView.getDrawable()); // loading
		waitUntil(() -> photos.photoView.getDrawable() != null);
		photos.showPhoto(1);
		assertEquals(240, shownWidth(photos.photoView)); // from the cache, at once
		// With no click pending, a selection shows its entry once the gallery's listener runs.
		photos.gallery.setSelection(2);
		waitUntil(() -> photos.titleView.getText().toString().equals("Yellow flag"));
	}

	@Test
	public void refreshMenuItemReloadsTheFeed() throws Exception {
		Flickr2324 photos = open();
		String feed = new String(Files.readAllBytes(Paths.get("stubs/site/photos.xml")), "UTF-8");
		// Inserts a new entry, dated latest, ahead of the existing first one; after the refresh it
		// must be at position 0 of four.
		StubSite.overrides.put("/photos.xml", feed.replace("<entry>", "<entry><title>Newest</title><published>2026-12-15T00:00:00Z</published></entry><entry>").getBytes("UTF-8"));
		RoboMenu menu = new RoboMenu(photos);
		// Menu item 0 is the refresh item.
		photos.onCreateOptionsMenu(menu);
		((RoboMenuItem) menu.getItem(0)).click();
		waitUntil(() -> photos.gallery.getCount() == 4);
		photos.showPhoto(0);
		assertEquals("Newest", photos.titleView.getText().toString());
	}
}
