package installationtimeview;

/**
 * What the installation time form shows: the period's dates, the first-free switch, the chosen
 * interval and delay reason, and which of their rows show. Built by InstallationTimePresenter.
 */
public final class InstallationTimeViewModel {
    public String startDate;
    public String endDate;
    public boolean firstFree;
    public String interval;
    public String delayReason;
    public boolean intervalVisible;
    public boolean delayReasonVisible;
    /** Hides the interval and reason rows whatever their own flags say. */
    public boolean detailsHidden;
}
