/*
 * Startup gate: checks connectivity, then privacy-policy acceptance, then fills in default locale
 * and currency preferences. Next it uses cached settings or fetches fresh ones, requests ad
 * consent, and initialises the home top ad before starting MainActivity. Each stage continues from
 * the previous stage's callback. Any failure replaces the loading indicator with error text and
 * stops the chain. The privacy dialog reports its result through the PrivatePolicyDialogListener
 * methods at the end.
 */
package midevo.alexey.chinacategories;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentStatus;

import midevo.alexey.chinacategories.ads.AdListener;
import midevo.alexey.chinacategories.ads.AdsManager;
import midevo.alexey.chinacategories.ads.AdsManagerFactory;
import midevo.alexey.chinacategories.databinding.ActivitySplashBinding;
import midevo.alexey.chinacategories.models.api.Settings;
import midevo.alexey.chinacategories.utils.GeneralUtils;
import midevo.alexey.chinacategories.utils.SettingsUtils;
import midevo.alexey.chinacategories.volley.GsonRequest;
import midevo.alexey.chinacategories.volley.RequestQueue;

import java.util.Currency;
import java.util.Locale;

public class SplashActivity extends AppCompatActivity implements PrivatePolicyDialogFragment.PrivatePolicyDialogListener {
    private static final String TAG = "SplashActivity";
    private ActivitySplashBinding mBinding;
    SharedPreferences sharedPreferences;
    private ConsentForm consentForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.mBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        // The error text starts hidden; only showError reveals it, and it hides the loading view
        // at the same time.
        this.mBinding.error.setVisibility(View.GONE);

        // When offline, the flow stops here and nothing later runs.
        if (!GeneralUtils.isOnline(this)) {
            showError(getString(R.string.msg_error_no_internet));
            return;
        }

        // This flag is set only by onPrivatePolicyDialogAcceptClick, so the dialog appears until
        // the user accepts; a dialog restored with the saved state is not shown a second time.
        if (this.sharedPreferences.getBoolean("privacy_policy_accepted", false)) {
            init();
        } else if (getSupportFragmentManager().findFragmentByTag("PrivatePolicyDialogFragment") == null) {
            new PrivatePolicyDialogFragment().show(getSupportFragmentManager(), "PrivatePolicyDialogFragment");
        }
    }

    private void init() {
        try {
            this.setupLocale();
            // Expired settings are fetched over the network. Otherwise the cached copy is used,
            // and a null result is handled in initMainActivityAndStart.
            if (SettingsUtils.isExpired(this)) {
                loadSettingsAndStartMainActivity();
            } else {
                initMainActivityAndStart(SettingsUtils.getSettings(this));
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            showError("Error: can not init app");
        }
    }

    private void setupLocale() {
        Locale locale;
        Currency currency;
        try {
            locale = GeneralUtils.getCurrentLocale(this);
            // A locale with no country becomes ru_RU for Russian and en_US for anything else. For
            // example, a bare de becomes en_US.
            if (TextUtils.isEmpty(locale.getCountry())) {
                if ("ru".equals(locale.getLanguage())) {
                    locale = new Locale("ru", "RU");
                } else {
                    locale = Locale.US;
                }
            }
            final String userCountry = GeneralUtils.getUserCountry(this);
            // A detected user country replaces the country but keeps the language, so en_US with
            // user country DE becomes en_DE.
            if (!TextUtils.isEmpty(userCountry)) {
                locale = new Locale(locale.getLanguage(), userCountry);
            }
            // Currency.getInstance needs a locale whose country has a currency; if it throws, the
            // catch falls back to Locale.US and its currency.
            currency = Currency.getInstance(locale);
        } catch (Exception e) {
            Crashlytics.logException(e);
            locale = Locale.US;
            currency = Currency.getInstance(locale);
        }

        // Defaults are written only when no value exists, so a choice already made in
        // SettingsFragment is kept. The locale is stored as language_country, for example ru_RU.
        if (!this.sharedPreferences.contains(SettingsFragment.PREF_LOCALE)) {
            this.sharedPreferences.edit().putString(SettingsFragment.PREF_LOCALE, locale.getLanguage() + "_" + locale.getCountry()).apply();
        }
        if (!this.sharedPreferences.contains(SettingsFragment.PREF_CURRENCY)) {
            this.sharedPreferences.edit().putString(SettingsFragment.PREF_CURRENCY, currency.getCurrencyCode()).apply();
        }
    }

    private void loadSettingsAndStartMainActivity() {
        GsonRequest<Settings> settingsRequest = new GsonRequest<>(
                Constants.getSettingsUrl(GeneralUtils.getCurrentLocale(this).getLanguage()),
                Settings.class,
                null,
                response -> onLoadSettings(response),
                error -> onErrorLoadSettings(error)
        );
        RequestQueue.getInstance(this).addToRequestQueue(settingsRequest);
    }

    private void onLoadSettings(Settings settings) {
        // Fetched settings are saved before use so the next launch can take the cached path while
        // they are not expired.
        SettingsUtils.saveSettings(this, settings);
        initMainActivityAndStart(settings);
    }

    private void onErrorLoadSettings(VolleyError volleyError) {
        Crashlytics.logException(volleyError);
        showError("Error: can not load settings");
    }

    private void initMainActivityAndStart(Settings settings) {
        if (settings == null) {
            Crashlytics.logException(new NullPointerException("Settings are null"));
            showError("Error: settings are empty");
            return;
        }

        // Consent is requested for the AdMob publisher IDs from settings; the resulting status is
        // handed to the ads setup.
        ConsentManager.getInstance(this, settings.getAdMob().getPublisherIds().toArray(new String[0]))
                .request(status -> loadAdsAndStartMainActivity(status));
    }

    private void loadAdsAndStartMainActivity(ConsentStatus status) {
        AdsManagerFactory
                .getAdsManager(this)
                .setConsentStatus(status)
                .initAd(AdsManager.Place.HOME_TOP, new AdListener() {
                    @Override
                    public void onAdLoaded(Object ad) {
                        startMainActivity();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Crashlytics.logException(new RuntimeException("Can not init ad top." + errorMessage));
                        startMainActivity();
                    }
                });
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);

        startActivity(intent);
        // Finishing removes the splash screen from the back stack.
        finish();
    }

    private void showError(String message) {
        mBinding.loading.setVisibility(View.GONE);
        mBinding.error.setText(message);
        mBinding.error.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrivatePolicyDialogAcceptClick(DialogFragment dialog) {
        this.sharedPreferences.edit().putBoolean("privacy_policy_accepted", true).apply();
        init();
    }

    @Override
    public void onPrivatePolicyDialogDeclineClick(DialogFragment dialog) {
        // Closes every activity below this one in the task, so declining exits the app.
        finishAffinity();
    }
}
