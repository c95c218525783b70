/*
 * Bundles the remote settings: the category list, the AdMob and Facebook blocks, four home-screen
 * flags and a list of ad network names. SettingsUtils turns a whole instance into JSON for
 * preferences and back, and treats a stored copy with fewer than three categories as expired.
 */
package midevo.alexey.chinacategories.models.api;

import java.util.ArrayList;
import java.util.List;

public class Settings {
    /**
     * No initializer, so this is null until set; SettingsUtils.isExpired reads its size and counts
     * the resulting failure as expired.
     */
    private List<Category> categories;
    private AdMob adMob;
    private Facebook facebook;

    /**
     * The four flags default to false when nothing sets them.
     */
    private boolean showHomeCategories;
    private boolean showHomeNewest;
    private boolean showHomePopular;
    private boolean showHomeAd;

    /**
     * Starts empty, unlike categories, so a new instance returns an empty list from getAdNetworks.
     */
    private List<String> adNetworks = new ArrayList<>();

    public Facebook getFacebook() {
        return facebook;
    }

    public void setFacebook(Facebook facebook) {
        this.facebook = facebook;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public AdMob getAdMob() {
        return adMob;
    }

    public void setAdMob(AdMob adMob) {
        this.adMob = adMob;
    }

    public boolean isShowHomeCategories() {
        return showHomeCategories;
    }

    public void setShowHomeCategories(boolean showHomeCategories) {
        this.showHomeCategories = showHomeCategories;
    }

    public boolean isShowHomeNewest() {
        return showHomeNewest;
    }

    public void setShowHomeNewest(boolean showHomeNewest) {
        this.showHomeNewest = showHomeNewest;
    }

    public boolean isShowHomePopular() {
        return showHomePopular;
    }

    public void setShowHomePopular(boolean showHomePopular) {
        this.showHomePopular = showHomePopular;
    }

    public boolean isShowHomeAd() {
        return showHomeAd;
    }

    public void setShowHomeAd(boolean showHomeAd) {
        this.showHomeAd = showHomeAd;
    }

    public List<String> getAdNetworks() {
        return adNetworks;
    }

    public void setAdNetworks(List<String> adNetworks) {
        this.adNetworks = adNetworks;
    }
}
