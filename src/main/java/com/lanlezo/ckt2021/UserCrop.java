/*
 * One entry of a user's item store at user_crops_new/<uid>/<id>, holding the item id and how many
 * are held, with a name lookup.
 */
package com.lanlezo.ckt2021;

public class UserCrop {
    private String cropId = "";
    private int cropNumber;

    public UserCrop() {
    }

    public String getCropId() {
        return cropId;
    }

    public void setCropId(String cropId) {
        this.cropId = cropId;
    }

    public int getCropNumber() {
        return cropNumber;
    }

    public void setCropNumber(int cropNumber) {
        this.cropNumber = cropNumber;
    }

    /**
     * Looks up the name for the argument through a fresh NhiemVu; this entry's own cropId is not
     * used.
     */
    public String getCropName(String cropId) {
        return new NhiemVu().getNhiemVuCropName(cropId);
    }
}
