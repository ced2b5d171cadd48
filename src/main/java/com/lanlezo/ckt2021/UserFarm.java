/*
 * One farm plot, stored under user_farms_new/<uid>/<farmId>, holding which crop it has, its care
 * phase and when it was planted. It also turns the phase and an item id into a picture.
 * UserFarmAdapter reads and writes these plots, and getItemImage is also used by UserLand for
 * pets.
 */
package com.lanlezo.ckt2021;

public class UserFarm {
    private String farmId;
    /**
     * The default crop id, also written back when a plot is cleared; it is shown as an image only
     * at phase 5 or above.
     */
    private String cropId = "Crop000";
    private int farmPhase;
    /**
     * The server timestamp in milliseconds set at planting; it stays 0 for a plot that has not
     * been planted.
     */
    private long plantedAt;

    public UserFarm() {
    }

    public UserFarm(String farmId, String cropId, int farmPhase) {
        this.farmId = farmId;
        this.cropId = cropId;
        this.farmPhase = farmPhase;
    }

    public String getFarmId() {
        return farmId;
    }

    public void setFarmId(String farmId) {
        this.farmId = farmId;
    }

    public String getCropId() {
        return cropId;
    }

    public void setCropId(String cropId) {
        this.cropId = cropId;
    }

    public int getFarmPhase() {
        return farmPhase;
    }

    public void setFarmPhase(int farmPhase) {
        this.farmPhase = farmPhase;
    }

    public long getPlantedAt() {
        return plantedAt;
    }

    public void setPlantedAt(long plantedAt) {
        this.plantedAt = plantedAt;
    }

    // Phase 0 bare soil, 1 planted, 2 watered, 3 fertilised, 4 sprayed, 5 ripe (the item's own picture)
    public int getFarmImage(String id) {
        int[] stages = {R.drawable.stage_farm0, R.drawable.stage_farm1, R.drawable.stage_farm2, R.drawable.stage_farm3, R.drawable.stage_farm4};
        // Phases 0 to 4 index stages directly, so the phase must not be negative; any phase of 5
        // or more shows the item's own picture.
        return farmPhase >= 5 ? getItemImage(id) : stages[farmPhase];
    }

    // Picture of item Crop001-Crop026, ZItem000-ZItem001 or Pet001-Pet007
    static int getItemImage(String id) {
        // The last three characters give the number: "Crop012" gives 12 and maps to index 11
        // below, while "ZItem001" gives 1 and is used as the index unchanged.
        int n = Integer.parseInt(id.substring(id.length() - 3));
        if (id.startsWith("ZItem")) {
            return new int[]{R.drawable.zitem000, R.drawable.zitem001}[n];
        }
        if (id.startsWith("Pet")) {
            return new int[]{R.drawable.pet001, R.drawable.pet002, R.drawable.pet003, R.drawable.pet004,
                    R.drawable.pet005, R.drawable.pet006, R.drawable.pet007}[n - 1];
        }
        // Any id that starts with neither ZItem nor Pet is treated as a crop.
        return new int[]{R.drawable.crop001, R.drawable.crop002, R.drawable.crop003, R.drawable.crop004,
                R.drawable.crop005, R.drawable.crop006, R.drawable.crop007, R.drawable.crop008,
                R.drawable.crop009, R.drawable.crop010, R.drawable.crop011, R.drawable.crop012,
                R.drawable.crop013, R.drawable.crop014, R.drawable.crop015, R.drawable.crop016,
                R.drawable.crop017, R.drawable.crop018, R.drawable.crop019, R.drawable.crop020,
                R.drawable.crop021, R.drawable.crop022, R.drawable.crop023, R.drawable.crop024,
                R.drawable.crop025, R.drawable.crop026}[n - 1];
    }
}
