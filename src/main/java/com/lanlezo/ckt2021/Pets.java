/*
 * Holds one pet's numbers and food list as strings, built by getValue(Pets.class) from the
 * pets/<uid> snapshots in LandAdapter. LandAdapter parses the three counts with Integer.parseInt
 * and splits petThucAn on commas to get the ids to look up in the user's store.
 */
package com.lanlezo.ckt2021;

public class Pets {
    // Units raising yields, units of one food a raising eats, comma list of the item ids it eats, experience it gives
    private String petSanLuong;
    private String petSoLuongThucAn;
    /**
     * The ids must be separated by bare commas: a space after a comma stays in the split id, and
     * that id then matches no store key.
     */
    private String petThucAn;
    private String petKinhNghiem;

    /**
     * The no-arg constructor and the setters let Firebase build the object from a snapshot.
     */
    public Pets() {
    }

    public Pets(String petSanLuong, String petSoLuongThucAn, String petThucAn, String petKinhNghiem) {
        this.petSanLuong = petSanLuong;
        this.petSoLuongThucAn = petSoLuongThucAn;
        this.petThucAn = petThucAn;
        this.petKinhNghiem = petKinhNghiem;
    }

    public String getPetSanLuong() {
        return petSanLuong;
    }

    public void setPetSanLuong(String petSanLuong) {
        this.petSanLuong = petSanLuong;
    }

    public String getPetSoLuongThucAn() {
        return petSoLuongThucAn;
    }

    public void setPetSoLuongThucAn(String petSoLuongThucAn) {
        this.petSoLuongThucAn = petSoLuongThucAn;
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
