package com.lanlezo.ckt2021;

public class Pets {
    // Units raising yields, minutes to grow, comma list of the item ids it eats, experience it gives
    private String petSanLuong;
    private String petThoiGian;
    private String petThucAn;
    private String petKinhNghiem;

    public Pets() {
    }

    public Pets(String petSanLuong, String petThoiGian, String petThucAn, String petKinhNghiem) {
        this.petSanLuong = petSanLuong;
        this.petThoiGian = petThoiGian;
        this.petThucAn = petThucAn;
        this.petKinhNghiem = petKinhNghiem;
    }

    public String getPetSanLuong() {
        return petSanLuong;
    }

    public void setPetSanLuong(String petSanLuong) {
        this.petSanLuong = petSanLuong;
    }

    public String getPetThoiGian() {
        return petThoiGian;
    }

    public void setPetThoiGian(String petThoiGian) {
        this.petThoiGian = petThoiGian;
    }

    public String getPetThucAn() {
        return petThucAn;
    }

    public void setPetThucAn(String petThucAn) {
        this.petThucAn = petThucAn;
    }

    public String getPetKinhNghiem() {
        return petKinhNghiem;
    }

    public void setPetKinhNghiem(String petKinhNghiem) {
        this.petKinhNghiem = petKinhNghiem;
    }
}
