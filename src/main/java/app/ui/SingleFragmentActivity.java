/*
 * Activity that hosts one fragment from createFragment, registers with the default EventBus for
 * its lifetime, and has a menu action that opens TotalFragment in FactoryActivity for a result. On
 * first creation it adds the fragment under the tag "fragment_tag". After recreation it finds that
 * fragment again by tag, so currentFragment refers to the restored instance. Results for the total
 * screen are forwarded to that fragment.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.ActionBar;
import org.greenrobot.eventbus.EventBus;
import model.values.PayInfo;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.TotalFragment;

public abstract class SingleFragmentActivity extends BaseActivity {

    public Fragment currentFragment;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent extras) {
        super.onActivityResult(requestCode, resultCode, extras);
        // 234 is the request code onOptionsItemSelected uses for the total screen; other results
        // are not forwarded.
        if (requestCode == 234) {
            currentFragment.onActivityResult(requestCode, resultCode, extras);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        // EventBus rejects a subscriber without @Subscribe methods, and onEventMainThread(PayInfo)
        // provides one. onDestroy unregisters before calling super.
        EventBus.getDefault().register(this);

        if (savedInstanceState == null) {
            currentFragment = createFragment();

            FragmentManager supportFragmentManager = getSupportFragmentManager();

            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(2131296473, currentFragment, "fragment_tag");
            transaction.commit();
        } else {
            // The fragment manager has already restored the fragment, so it is looked up rather
            // than created again.
            currentFragment = getSupportFragmentManager().findFragmentByTag("fragment_tag");
        }

        ActionBar actionBar = getSupportActionBar();
        // getContentLayoutId supplies the title resource. The activity needs an action bar here,
        // or this call fails.
        actionBar.setTitle(getContentLayoutId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.total, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(PayInfo event) {}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_total) {
            // The name goes under "class_name" with nav_type 1, and the result returns with code
            // 234.
            Class<TotalFragment> fragmentClass = TotalFragment.class;
            Intent intent = new Intent(this, FactoryActivity.class);
            Bundle bundle = new Bundle();
            BaseActivity.putClassNameAndExtras(fragmentClass, bundle, "class_name", intent, bundle);
            intent.putExtra("nav_type", 1);
            startActivityForResult(intent, 234);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Subclasses give the title resource here and, below, the fragment placed on first creation.
     */
    public abstract int getContentLayoutId();

    public abstract DeviceOrderFragment createFragment();
}
