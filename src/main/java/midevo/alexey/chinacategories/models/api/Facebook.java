/*
 * Holds five numbered unit id strings with plain getters and setters; it is nested in Settings and
 * is saved and restored with it as JSON, and every field is null until set.
 */
package midevo.alexey.chinacategories.models.api;

public class Facebook {
    private String unitId1;
    private String unitId2;
    private String unitId3;
    private String unitId4;
    private String unitId5;

    /**
     * Each getter returns exactly what its setter last stored, with no checks or defaults.
     */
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
}
