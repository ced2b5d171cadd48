/*
 * Data object that the realtime database turns into a withdrawal entry under "withdraws". The
 * no-argument constructor and getter/setter pairs let the database build it from, and write it to,
 * a snapshot. getrequestedDate returns the server timestamp placeholder, so the saved date comes
 * from the server clock; getrequestedDateLong is excluded from serialization and returns the long
 * field filled by setrequestedDate when an entry is read back.
 */
package com.lanlezo.ckt2021;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.ServerValue;

import java.util.Map;

public class WithdrawRequest {
    private String userId;
    private String phoneNumber;
    private String requestedBy;
    private long pendingPayment;
    private String pendingPaymentMethod;
    public WithdrawRequest() {
    }

    /**
     * Arguments list the method before the amount, unlike the field order; callers pass the amount
     * already rounded for phone top-up.
     */
    public WithdrawRequest(String userId, String phoneNumber, String requestedBy, String pendingPaymentMethod, long pendingPayment) {
        this.userId = userId;
        this.phoneNumber = phoneNumber;
        this.requestedBy = requestedBy;

        this.pendingPayment = pendingPayment;
        this.pendingPaymentMethod = pendingPaymentMethod;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRequestedBy() {
        return requestedBy;
    }

    public void setRequestedBy(String requestedBy) {
        this.requestedBy = requestedBy;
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
    public long requestedDate;
    // Written as the server timestamp when saved
    public Map<String, String> getrequestedDate() {
        return ServerValue.TIMESTAMP;
    }
    /**
     * Excluded so this accessor does not add a second date property when the object is saved.
     */
    @Exclude
    public Long getrequestedDateLong() {

        return requestedDate;
    }
    public void setrequestedDate(Long requestedDate) {
        this.requestedDate = requestedDate;
    }
}
