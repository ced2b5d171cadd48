/*
 * Holds one crop's numbers as strings, as read from crops/<uid>/<cropId> with
 * getValue(Crops.class); UserFarmAdapter parses them with Long.parseLong, so each must hold a
 * plain integer, and it turns cropThoiGian into milliseconds by multiplying by 60,000.
 */
package com.lanlezo.ckt2021;

public class Crops {
    // Units a harvest yields, minutes from planting to ripe, experience a harvest gives
    private String cropSanLuong;
    private String cropThoiGian;
    private String cropKinhNghiem;

    /**
     * The no-arg constructor and the setters let Firebase build the object from a snapshot.
     */
    public Crops() {
    }

    public Crops(String cropSanLuong, String cropThoiGian, String cropKinhNghiem) {
        this.cropSanLuong = cropSanLuong;
        this.cropThoiGian = cropThoiGian;
        this.cropKinhNghiem = cropKinhNghiem;
    }

    public String getCropSanLuong() {
        return cropSanLuong;
    }

    public void setCropSanLuong(String cropSanLuong) {
        this.cropSanLuong = cropSanLuong;
    }

    public String getCropThoiGian() {
        return cropThoiGian;
    }

    public void setCropThoiGian(String cropThoiGian) {
        this.cropThoiGian = cropThoiGian;
    }

    public String getCropKinhNghiem() {
        return cropKinhNghiem;
    }

    public void setCropKinhNghiem(String cropKinhNghiem) {
        this.cropKinhNghiem = cropKinhNghiem;
    }
}
