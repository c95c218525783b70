/*
 * Shows a modal dialog that holds an ad for the search place and keeps its only button disabled
 * for a six-second countdown. onCreateDialog inflates the layout, adds a button that cancels the
 * dialog, and asks the shared ads manager to show the ad in the layout's ad view before it calls
 * initAd for the same place. onStart then starts the timer. Its ticks show the seconds left and a
 * progress bar, and onFinish enables the button again. Both callbacks act only while the fragment
 * is added and visible.
 */
package midevo.alexey.chinacategories;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import midevo.alexey.chinacategories.ads.AdListener;
import midevo.alexey.chinacategories.ads.AdsManager;
import midevo.alexey.chinacategories.ads.AdsManagerFactory;

public class AdSearchDialogFragment extends DialogFragment {

    /**
     * Kept so the timer callbacks can reach the progress bar after onCreateDialog has returned.
     */
    private View dialogLayout;
    /**
     * Null until the first onStart. After that it marks that a countdown has already been started.
     */
    private CountDownTimer countDownTimer;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // No parent is passed because the AlertDialog supplies the container for the custom view.
        dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_ad_dialog, null);

        builder.setView(dialogLayout)
                .setPositiveButton(R.string.close_and_continue, (dialog, id) -> {
                    getDialog().cancel();
                });
        // Create the AlertDialog object and return it
        Dialog dialog = builder.create();
        // Stops a touch outside the dialog from closing it, so while the button is disabled the
        // dialog cannot be dismissed that way.
        dialog.setCanceledOnTouchOutside(false);

        // displayAd runs before initAd, so it works with whatever the manager already holds for
        // SEARCH_DIALOG. initAd then runs with a new listener.
        AdsManagerFactory.getAdsManager(getActivity()).displayAd(AdsManager.Place.SEARCH_DIALOG,
                dialogLayout.findViewById(R.id.ad_product_dialog));
        AdsManagerFactory.getAdsManager(getActivity()).initAd(AdsManager.Place.SEARCH_DIALOG, new AdListener<>());

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null here, for example when the fragment is used without a dialog. In
        // that case no timer is started.
        AlertDialog alertDialog = (AlertDialog) getDialog();
        if (alertDialog != null) {
            Button button = alertDialog.getButton(Dialog.BUTTON_POSITIVE);

            final int colorInactive = getContext().getResources().getColor(R.color.grey_500);
            final int colorActive = getContext().getResources().getColor(R.color.colorPrimary);

            // Six seconds in one-second ticks; the button reads the whole seconds left, e.g. 5999
            // ms shows 5. A start after a stop keeps the one timer that is already counting.
            if (countDownTimer != null) {
                return;
            }
            countDownTimer = new CountDownTimer(6000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Ticks keep arriving after the fragment is detached. getString on a fragment
                    // that is not added throws, so every UI update is skipped unless the fragment
                    // is still added.
                    if(getUserVisibleHint() && isAdded()) {
                        button.setText(getString(R.string.loading_remaining, (millisUntilFinished / 1000)));
                        button.setTextColor(colorInactive);
                        button.setEnabled(false);
                        dialogLayout.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
                    }
                }

                public void onFinish() {
                    // Same guard as onTick. If it fails, the button is not re-enabled by this
                    // callback.
                    if(getUserVisibleHint() && isAdded()) {
                        button.setText(R.string.close_and_continue);
                        button.setTextColor(colorActive);
                        button.setEnabled(true);
                        dialogLayout.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
                    }
                }
            }.start();
        }
    }
}
