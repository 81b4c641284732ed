/*
 * Base for dashboard screens. Each one either hides the action bar or looks up this activity's
 * position in the list from getActivityClasses. It then may load a content ad, and it always calls
 * AdLoader.prepare. Its options menu adds an always-visible share item that starts DeviceCheck's
 * share intent, and other items go to ThemeResolver before the superclass. Subclasses choose
 * through the two abstract methods whether the action bar is hidden and the ad is shown.
 */
package net.mivorio.dev888570.app1063295;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity
{
    /**
     * Position of this class in getActivityClasses. It stays -1 when no entry matches, or when the
     * action bar is hidden, because the lookup is then skipped.
     */
    int activityIndex = -1;
    private ImageView backgroundImageView;

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.hide();
            }
        } else if (activityIndex == -1) {
            // Try and get an index
            String[] classes = getActivityClasses();
            String className = getClass().getName();
            String packagePrefix = getPackageName() + '.';
            for (int i = 0, n = classes.length; i < n; i++) {
                // Entries are names relative to the app's package: for package p, the entry "Home"
                // matches the class p.Home.
                if (className.equals(packagePrefix + classes[i])) {
                    activityIndex = i;
                    break;
                }
            }
        }
        if (shouldShowContentAd()) {
            LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
            AdLoader.loadAd(this, contentAdLayout, AdConstants.AdPlacement.CONTENT);
        }
        AdLoader.prepare();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backgroundImageView != null) {
            backgroundImageView.setImageDrawable(null);
            backgroundImageView.setBackgroundDrawable(null);
            backgroundImageView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
        case R.id.share:
            startActivity(DeviceCheck.createShareIntent(this));
            return true;

        default:
            // ThemeResolver gets the item first, and the superclass sees it only when
            // ThemeResolver returns false.
            return ThemeResolver.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowContentAd();
}
