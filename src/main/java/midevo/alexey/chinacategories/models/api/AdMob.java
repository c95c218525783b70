/*
 * Holds ad configuration as plain fields with getters and setters: an app id, five numbered unit
 * ids, a list of publisher ids and four deprecated fields. An instance is carried inside Settings,
 * which SettingsUtils writes to and reads from shared preferences as Gson JSON.
 */
package midevo.alexey.chinacategories.models.api;

import java.util.ArrayList;
import java.util.List;

public class AdMob {
    /**
     * The four fields marked deprecated can still be read and written through their accessors, so
     * they still travel through the stored JSON with the rest.
     */
    @Deprecated
    private String homeNativeMedium;
    @Deprecated
    private String listNativeMedium;
    @Deprecated
    private String searchFullscreen;
    @Deprecated
    private String filterDrawerNativeMedium;

    private String appId;

    private String unitId1;
    private String unitId2;
    private String unitId3;
    private String unitId4;
    private String unitId5;

    /**
     * Starts as an empty list, so a fresh instance returns an empty list rather than null from
     * getPublisherIds.
     */
    private List<String> publisherIds = new ArrayList<>();

    public String getHomeNativeMedium() {
        return homeNativeMedium;
    }
    public void setHomeNativeMedium(String homeNativeMedium) {
        this.homeNativeMedium = homeNativeMedium;
    }
    public String getListNativeMedium() {
        return listNativeMedium;
    }
    public void setListNativeMedium(String listNativeMedium) {
        this.listNativeMedium = listNativeMedium;
    }
    public String getSearchFullscreen() {
        return searchFullscreen;
    }
    public void setSearchFullscreen(String searchFullscreen) {
        this.searchFullscreen = searchFullscreen;
    }
    public String getFilterDrawerNativeMedium() {
        return filterDrawerNativeMedium;
    }
    public void setFilterDrawerNativeMedium(String filterDrawerNativeMedium) {
        this.filterDrawerNativeMedium = filterDrawerNativeMedium;
    }
    public String getAppId() {
        return appId;
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }
    public String getUnitId1() {
        return unitId1;
    }
    public void setUnitId1(String unitId1) {
        this.unitId1 = unitId1;
    }
    public String getUnitId2() {
        return unitId2;
    }
    public void setUnitId2(String unitId2) {
        this.unitId2 = unitId2;
    }
    public String getUnitId3() {
        return unitId3;
    }
    public void setUnitId3(String unitId3) {
        this.unitId3 = unitId3;
    }
    public String getUnitId4() {
        return unitId4;
    }
    public void setUnitId4(String unitId4) {
        this.unitId4 = unitId4;
    }
    public String getUnitId5() {
        return unitId5;
    }
    public void setUnitId5(String unitId5) {
        this.unitId5 = unitId5;
    }
    public List<String> getPublisherIds() {
        return publisherIds;
    }
    /**
     * Keeps the given reference without copying it, so later changes to the caller's list show up
     * here; passing null makes the getter return null.
     */
    public void setPublisherIds(List<String> publisherIds) {
        this.publisherIds = publisherIds;
    }
}
