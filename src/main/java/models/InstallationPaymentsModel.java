package models;

import com.evrevex.mobileagent.io.model.InstallationPayment;

import java.util.List;

/**
 * What the installation payment screen lists: whether the address takes installation payments,
 * the notice shown above them, and the payments offered.
 */
public final class InstallationPaymentsModel {
    public boolean available;
    public String title;
    public List<InstallationPayment> payments;
}
