/*
 * Gives every ad callback an empty default body, so subclasses override only the events they need.
 */
package midevo.alexey.chinacategories.ads;

public class AdListener<T> {

    public void onAdLoaded(T ad) {
    }

    public void onError(String message) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdComplete() {
    }
}
