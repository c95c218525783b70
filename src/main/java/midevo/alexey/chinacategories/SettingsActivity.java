/*
 * Sets the settings layout through data binding and makes its toolbar the action bar, with an up
 * arrow and the settings title. It then puts a SettingsFragment in the settings container.
 */
package midevo.alexey.chinacategories;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import midevo.alexey.chinacategories.databinding.ActivitySettingsBinding;

/**
 * Hosts SettingsFragment under the toolbar.
 */
public class SettingsActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySettingsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);

        // The toolbar is made the support action bar first, so that the bar set up below is this
        // toolbar.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.activity_settings_title);
        }

        // This runs on each onCreate. replace removes any fragment the container holds, such as
        // one restored from saved state, before adding the new one.
        getFragmentManager().beginTransaction()
                .replace(R.id.settings_container, new SettingsFragment())
                .commit();
    }
}
