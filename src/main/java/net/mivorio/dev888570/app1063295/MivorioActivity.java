package net.mivorio.dev888570.app1063295;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the screen's theme, then sets up its layout, title and
 * action bar through the hooks below.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(getThemeResId());
		super.onCreate(savedInstanceState);
	}

	/**
	 * The theme declared for this screen in the manifest.
	 */
	public int getThemeResId() {
		return ThemeResolver.resolve(this);
	}

	protected void initActivity() {
		setLayout();
		setTitle(getTitleText());
		if (isActionBarEnabled()) {
			final ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.show();
				actionBar.setDisplayHomeAsUpEnabled(!isHomeScreen());
			}
		}
	}

	protected abstract void setLayout();

	protected abstract String getTitleText();

	protected abstract String getScreenName();

	protected abstract boolean isSettingsEnabled();

	public abstract String[] getActivityClasses();

	protected boolean isActionBarEnabled() {
		return true;
	}

	protected boolean isHomeScreen() {
		return false;
	}

	/**
	 * Reloads the screen's ads. The base has none.
	 */
	public void loadAds() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return ThemeResolver.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
	}

	/**
	 * Reads the app's boolean settings from the default SharedPreferences.
	 */
	public static class SettingsHelper {
		public boolean isEnabled(Context context, String name) {
			return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(name, false);
		}
	}
}
