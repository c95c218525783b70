/*
 * Calls ConsentManager.request with a callback that records each status handed on, and compares
 * that status with the one ConsentInformation has stored. The three cases are a status already
 * stored, an unknown status answered through the form, and an update that fails.
 */
package midevo.alexey.chinacategories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What ConsentManager hands on to the ads, and what it stores. */
public class ConsentTest extends AppTest {
    private final List<ConsentStatus> results = new ArrayList<>();

    private void request(String... publisherIds) {
        // A fresh activity is built for each request, and the publisher ids are passed as given.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentManager.getInstance(activity, publisherIds).request(results::add);
    }

    private ConsentStatus stored() {
        return ConsentInformation.getInstance(context).getConsentStatus();
    }

    @Test
    public void aStoredStatusIsHandedOnWithoutAForm() {
        // Storing PERSONALIZED beforehand means the manager hands it on without showing any
        // dialog.
        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
        request("pub-1");
        waitFor(() -> !results.isEmpty());
        assertEquals(ConsentStatus.PERSONALIZED, results.get(0));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUnknownStatusShowsTheFormAndStoresTheChoice() {
        request("pub-1");
        // With no stored status the form appears. Its positive button leads to PERSONALIZED being
        // both handed on and stored.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !results.isEmpty());
        assertEquals(ConsentStatus.PERSONALIZED, results.get(0));
        assertEquals(ConsentStatus.PERSONALIZED, stored());
    }

    @Test
    public void aFailedUpdateMeansNonPersonalised() {
        // With no publisher ids the update fails, and the manager both reports and stores
        // NON_PERSONALIZED.
        request();
        waitFor(() -> !results.isEmpty());
        assertEquals(ConsentStatus.NON_PERSONALIZED, results.get(0));
        assertEquals(ConsentStatus.NON_PERSONALIZED, stored());
    }
}
