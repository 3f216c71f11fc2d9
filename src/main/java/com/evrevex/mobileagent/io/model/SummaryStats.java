package com.evrevex.mobileagent.io.model;

/**
 * Order counts of one statistics section, summed by display status (new, processed, accepted,
 * rejected); other statuses are not counted.
 */
public class SummaryStats {

    public int countOfNew;
    public int countOfProcessed;
    public int countOfAccepted;
    public int countOfRejected;

    public void add(AppDisplayStatus status, int count) {
        if (status == null) {
            return;
        }
        switch (status) {
            case NEW:
                countOfNew += count;
                break;
            case PROCESSED:
                countOfProcessed += count;
                break;
            case ACCEPTED:
                countOfAccepted += count;
                break;
            case REJECTED:
                countOfRejected += count;
                break;
            default:
        }
    }
}
