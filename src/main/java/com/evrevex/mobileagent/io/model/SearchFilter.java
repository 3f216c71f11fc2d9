/*
 * Holds four on/off flags for the New, Processed, Accepted and Rejected statuses, all on by
 * default. isChecked answers whether a given AppDisplayStatus passes the filter. Equality is
 * decided by the four flags alone, so a filter equals DEFAULT exactly when all four are on.
 */
package com.evrevex.mobileagent.io.model;

public class SearchFilter {

    /**
     * An instance with every status enabled, built from the field initializers.
     */
    public static final SearchFilter DEFAULT = new SearchFilter();

    private boolean statusNew = true;
    private boolean statusProcessed = true;
    private boolean statusAccepted = true;
    private boolean statusRejected = true;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchFilter that = (SearchFilter) o;
        return statusNew == that.statusNew &&
                statusProcessed == that.statusProcessed &&
                statusAccepted == that.statusAccepted &&
                statusRejected == that.statusRejected;

    }

    @Override
    public int hashCode() {
        int result = (statusNew ? 1 : 0);
        result = 31 * result + (statusProcessed ? 1 : 0);
        result = 31 * result + (statusAccepted ? 1 : 0);
        result = 31 * result + (statusRejected ? 1 : 0);
        return result;
    }

    /**
     * Maps each of the four statuses to its flag; any other status, or null, gives false. Example:
     * after setStatusRejected(false), isChecked(REJECTED) is false while isChecked(NEW) stays
     * true.
     */
    public boolean isChecked(AppDisplayStatus status) {
        if (status == AppDisplayStatus.NEW) {
            return isStatusNew();
        } else if (status == AppDisplayStatus.PROCESSED) {
            return isStatusProcessed();
        } else if (status == AppDisplayStatus.ACCEPTED) {
            return isStatusAccepted();
        } else if (status == AppDisplayStatus.REJECTED) {
            return isStatusRejected();
        }

        return false;
    }

    public boolean isStatusNew() {
        return statusNew;
    }

    public boolean isStatusProcessed() {
        return statusProcessed;
    }

    public boolean isStatusAccepted() {
        return statusAccepted;
    }

    public boolean isStatusRejected() {
        return statusRejected;
    }

    public void setStatusNew(boolean statusNew) {
        this.statusNew = statusNew;
    }

    public void setStatusProcessed(boolean statusProcessed) {
        this.statusProcessed = statusProcessed;
    }

    public void setStatusAccepted(boolean statusAccepted) {
        this.statusAccepted = statusAccepted;
    }

    public void setStatusRejected(boolean statusRejected) {
        this.statusRejected = statusRejected;
    }

}
