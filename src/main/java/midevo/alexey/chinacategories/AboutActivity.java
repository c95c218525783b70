/*
 * Shows the about screen with the app's version, links to the store pages of a set of related
 * apps, and a way to send feedback mail. onCreate binds the layout, makes the toolbar the action
 * bar with an up arrow, and fills in the version text. Each public method that takes a View is a
 * click handler. The store handlers only pass a fixed package id to openApp, which tries the store
 * app first and falls back to the web store page.
 */
package midevo.alexey.chinacategories;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;

import com.crashlytics.android.Crashlytics;

import midevo.alexey.chinacategories.databinding.ActivityAboutBinding;

public class AboutActivity extends BaseAppCompatActivity {

    private ActivityAboutBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_about);

        initActionBar();

        // The version resource is formatted with the name first and the code second, the same text
        // that sendEmail puts in the mail body.
        mBinding.version.setText(getString(R.string.version, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE));
    }

    private void initActionBar() {
        setSupportActionBar(mBinding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.activity_about_title);
        }
    }

    /**
     * The View argument is unused here and in the other store handlers; it is there so the method
     * has the signature a click handler needs.
     */
    public void openApp(View v) {
        openApp("cheap.home.garden.products");
    }

    public void openAppWomanClothing(View v) {
        openApp("china.womans.clothing");
    }

    public void openAppAutoParts(View v) {
        openApp("buy.auto.parts.for.cheap");
    }

    public void openAppPhones(View v) {
        openApp("cheap.phones");
    }

    public void openAppShoes(View v) {
        openApp("cheap.shoes.online");
    }

    public void openAppMakeup(View v) {
        openApp("cheap.makeup.brands");
    }

    public void openAppJewelry(View v) {
        openApp("jewelry.bijouterie.cheap");
    }

    public void openAppBags(View v) {
        openApp("bags.women.men.for.cheap");
    }

    public void openAppWatches(View v) {
        openApp("cheap.wrist.watches");
    }

    public void openAppComputerOffice(View v) {
        openApp("computer.office");
    }

    public void openAppFurniture(View v) {
        openApp("furniture.online.shopping");
    }

    public void openAppMotherKids(View v) {
        openApp("mother.kids.shopping");
    }

    public void openAppLights(View v) {
        openApp("lights.lightings.for.cheap");
    }

    public void sendEmail(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");

            // If the clicked view carries a non-blank tag, that tag becomes the only recipient;
            // otherwise the two built-in addresses are used.
            if (v.getTag() != null && !TextUtils.isEmpty(v.getTag().toString())) {
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] {v.getTag().toString()});
            } else {
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"dev@app.example", "support@app.example"});
            }
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.version, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE) + "\n\n");

            // The chooser lets the user pick a mail client. Any exception thrown while building or
            // starting the intent is logged to Crashlytics instead of reaching the caller.
            startActivity(Intent.createChooser(intent, getString(R.string.send_email)));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * The market: scheme opens the store app directly. When no activity can handle it,
     * ActivityNotFoundException is caught and the same id is opened as a Play Store web URL.
     */
    private void openApp(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
