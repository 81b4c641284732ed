/*
 * Robolectric tests that set up the app's gallery index, its photo viewer and a minimal dashboard
 * subclass, then check the theme each screen applied, its title, the views its layout supplies and
 * whether its action bar shows. They also check that the home item (Up) finishes a screen, and
 * that the dashboard's share item starts a plain-text send intent while it passes other items on.
 * The dashboard's static hideBar flag is read while the activity is set up. Each dashboard test
 * therefore sets it before building, because the value otherwise carries over from whichever test
 * ran last.
 */
package net.mivorio.dev888570.app1063295;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

/**
 * The base activities: theme, layout, title and action bar; Up; the dashboard base.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** A minimal dashboard screen: no concrete one exists in the app. */
	public static class Dashboard extends DashboardActivity {
		/**
		 * Static because Robolectric creates the instance itself, so a test can only steer
		 * shouldHideActionBar through shared state set before buildActivity; its default is false.
		 */
		static boolean hideBar;

		@Override
		protected boolean shouldHideActionBar() {
			return hideBar;
		}

		@Override
		protected boolean shouldShowContentAd() {
			return true;
		}

		@Override
		protected void setLayout() {
			// Borrows the photo index layout so the dashboard has a real content view during
			// setup.
			setContentView(R.layout.photo_index_main);
		}

		@Override
		protected String getTitleText() {
			return "Dashboard";
		}

		@Override
		protected String getScreenName() {
			return "Dashboard";
		}

		@Override
		protected boolean isSettingsEnabled() {
			return false;
		}

		@Override
		public String[] getActivityClasses() {
			// An empty array means the dashboard lists no screens to launch.
			return new String[0];
		}
	}

	private static int appliedTheme(MivorioActivity activity) {
		// Activity has no getter for the applied theme, so this reads the resource id held by the
		// framework's ContextThemeWrapper field.
		return ReflectionHelpers.getField(activity, "mThemeResource");
	}

	@Test
	public void screensStartWithThemeLayoutTitleAndBar() {
		// setup() runs the activity through create, start and resume, so the title, layout and
		// action bar are all in place before the asserts.
		final Gallery224946 index = Robolectric.buildActivity(Gallery224946.class).setup().get();
		assertEquals(R.style.DetailOverrides_UnpinnedNoImage, appliedTheme(index));
		assertEquals("Wallpaper Gallery", index.getTitle().toString());
		assertNotNull(index.findViewById(R.id.recycler));
		assertTrue(index.getSupportActionBar().isShowing());

		final Gallery224946_Content viewer = Robolectric.buildActivity(Gallery224946_Content.class).setup().get();
		assertEquals(R.style.DetailOverrides_PinnedWithBackgroundImage, appliedTheme(viewer));
		assertNotNull(viewer.findViewById(R.id.pager));
		assertTrue(viewer.getSupportActionBar().isShowing());
	}

	@Test
	public void upFinishesTheScreen() {
		final Gallery224946_Content viewer = Robolectric.buildActivity(Gallery224946_Content.class).setup().get();
		// A menu item with android.R.id.home is what the Up button delivers; true means the screen
		// handled it.
		assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void dashboardSharesTheAppAndPassesOtherItemsOn() {
		Dashboard.hideBar = false;
		final Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		assertTrue(dashboard.getSupportActionBar().isShowing());
		// RoboMenu collects the items that onCreateOptionsMenu inflates, so findItem can then find
		// the share item.
		final Menu menu = new RoboMenu(dashboard);
		dashboard.onCreateOptionsMenu(menu);
		assertTrue(dashboard.onOptionsItemSelected(menu.findItem(R.id.share)));
		// The shadow records started intents instead of launching them, and this pops the first
		// one.
		final Intent share = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// The shared text ends with a query naming the app's package id.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=net.mivorio.dev888570.app1063295"));

		// An item the dashboard does not handle returns false and leaves the screen running.
		assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
		assertFalse(dashboard.isFinishing());
		assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertTrue(dashboard.isFinishing());
	}

	@Test
	public void dashboardThatHidesTheBarHasNone() {
		// Must be set before building, since the bar's visibility is decided during setup.
		Dashboard.hideBar = true;
		final Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		assertFalse(dashboard.getSupportActionBar().isShowing());
	}
}
