/*
 * Shows the privacy policy in a WebView inside a modal dialog and reports the user's accept or
 * decline choice to the host activity. onAttach captures the host as the listener, onCreateDialog
 * builds the dialog and wires both buttons to that listener, and onStart restyles the buttons once
 * they exist. The dialog cannot be dismissed except through one of its two buttons.
 */
package midevo.alexey.chinacategories;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;

import java.util.Locale;

public class PrivatePolicyDialogFragment extends DialogFragment {
    /**
     * Assigned in onAttach, so it is set before either button can be clicked.
     */
    PrivatePolicyDialogListener listener;

    public interface PrivatePolicyDialogListener {
        void onPrivatePolicyDialogAcceptClick(DialogFragment dialog);

        void onPrivatePolicyDialogDeclineClick(DialogFragment dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the PrivatePolicyDialogListener so we can send events to the host
            listener = (PrivatePolicyDialogListener) context;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString() + " must implement PrivatePolicyDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String url;
        // Only a default locale whose language code is exactly "ru" gets the Russian page. Every
        // other language falls to the second URL.
        if ("ru".equals(Locale.getDefault().getLanguage())) {
            url = "https://shop-catalog.example/_privacy_policy_in_russian.html";
        }
        else{
            url = "https://shop-catalog.example/privacy_policy_cheap_home_garden_products.html";
        }

        // The WebView is created in code rather than from a layout, and its page loads
        // asynchronously while the dialog is shown.
        WebView webView = new WebView(getContext());
        webView.loadUrl(url);

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(webView)
               // Add action buttons
               .setCancelable(false)
               .setPositiveButton(R.string.accept, (dialog, id) -> listener.onPrivatePolicyDialogAcceptClick(PrivatePolicyDialogFragment.this))
               .setNegativeButton(R.string.decline, (dialog, id) -> listener.onPrivatePolicyDialogDeclineClick(PrivatePolicyDialogFragment.this))
               .setOnKeyListener((DialogInterface dialogInterface, int keyCode, KeyEvent event) -> {
                       // Consuming the back key, together with setCancelable(false), keeps the
                       // dialog open until the user picks accept or decline. Every other key is
                       // left to default handling.
                       if (keyCode == KeyEvent.KEYCODE_BACK) {
                           return true;
                       }
                       return false;
                   });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The buttons only exist after super.onStart() has shown the dialog, which is why the
        // recoloring happens here and not in onCreateDialog. The null check covers a fragment that
        // has no dialog.
        final AlertDialog alert = (AlertDialog) getDialog();
        if(alert != null) {
            Button positive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            positive.setTextColor(getResources().getColor(android.R.color.black));

            Button negative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
            negative.setTextColor(getResources().getColor(android.R.color.darker_gray));
        }
    }
}
