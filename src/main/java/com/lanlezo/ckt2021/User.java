/*
 * A user's profile and balances, with level worked out from experience. Most members are plain
 * get/set pairs. The level is a curve where level L starts at 100 * (L - 1)^2 experience: setCapDo
 * and getMaxKinhNghiem both take an experience value and go through tinhCapDo, so the stored capDo
 * is only correct if setCapDo is given the current experience.
 */
package com.lanlezo.ckt2021;

public class User {
    /**
     * The string fields start as "" rather than null, and shareFacebook starts at 1.
     */
    private String name = "";
    private long coins;
    private long kinhNghiem;
    private long capDo;
    private String avatarUrl = "";
    private String phienBan = "";
    private long spinTurns;
    private int mayMan;
    private int shareFacebook = 1;
    private String referByWho = "";
    private int isSavedRefer;
    private String phoneNumber = "";
    private long pendingPayment;
    private String pendingPaymentMethod = "";
    private long paidAmount;
    private int paidCountNumber;

    public User() {
    }

    /**
     * Leaves coins, spin turns, the payment fields and the other counters at 0, and shareFacebook
     * at 1.
     */
    public User(String name, long kinhNghiem, long capDo, String avatarUrl, String phienBan) {
        this.name = name;
        this.kinhNghiem = kinhNghiem;
        this.capDo = capDo;
        this.avatarUrl = avatarUrl;
        this.phienBan = phienBan;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCoins() {
        return coins;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public long getKinhNghiem() {
        return kinhNghiem;
    }

    public void setKinhNghiem(long kinhNghiem) {
        this.kinhNghiem = kinhNghiem;
    }

    public long getCapDo() {
        return capDo;
    }

    // Sets the level that the given experience reaches
    public void setCapDo(long kinhNghiem) {
        this.capDo = tinhCapDo(kinhNghiem);
    }

    // The experience at which the next level starts
    public long getMaxKinhNghiem(long kinhNghiem) {
        // Example: at 450 experience the level is 3, so this returns 100 * 3 * 3 = 900, which is
        // where level 4 starts.
        long capDo = tinhCapDo(kinhNghiem);
        return 100 * capDo * capDo;
    }

    // Level L starts at 100 * (L - 1)^2 experience: 0, 100, 400, 900, ...
    private static long tinhCapDo(long kinhNghiem) {
        // Integer division by 100 happens before the square root: 450 gives sqrt(4) = 2, so the
        // level is 3, and 399 gives sqrt(3), which truncates to 1, so the level is 2. Every
        // negative value gives level 1: small negatives divide to 0, and larger ones give NaN,
        // which casts to 0.
        return (long) Math.sqrt(kinhNghiem / 100) + 1;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getPhienBan() {
        return phienBan;
    }

    public void setPhienBan(String phienBan) {
        this.phienBan = phienBan;
    }

    public long getSpinTurns() {
        return spinTurns;
    }

    public void setSpinTurns(long spinTurns) {
        this.spinTurns = spinTurns;
    }

    public int getMayMan() {
        return mayMan;
    }

    public void setMayMan(int mayMan) {
        this.mayMan = mayMan;
    }

    public int getShareFacebook() {
        return shareFacebook;
    }

    public void setShareFacebook(int shareFacebook) {
        this.shareFacebook = shareFacebook;
    }

    public String getReferByWho() {
        return referByWho;
    }

    public void setReferByWho(String referByWho) {
        this.referByWho = referByWho;
    }

    public int getIsSavedRefer() {
        return isSavedRefer;
    }

    public void setIsSavedRefer(int isSavedRefer) {
        this.isSavedRefer = isSavedRefer;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public long getPendingPayment() {
        return pendingPayment;
    }

    public void setPendingPayment(long pendingPayment) {
        this.pendingPayment = pendingPayment;
    }

    public String getPendingPaymentMethod() {
        return pendingPaymentMethod;
    }

    public void setPendingPaymentMethod(String pendingPaymentMethod) {
        this.pendingPaymentMethod = pendingPaymentMethod;
    }

    public long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public int getPaidCountNumber() {
        return paidCountNumber;
    }

    public void setPaidCountNumber(int paidCountNumber) {
        this.paidCountNumber = paidCountNumber;
    }
}
