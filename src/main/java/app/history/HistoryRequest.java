package app.history;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * Filters of a message-history request (PushSDK.history): id and date bounds, page size and
 * extra query parameters. Null values are left out of the request.
 */
@Keep
public class HistoryRequest {
    public final String minId;
    public final String maxId;
    public final String minDate;
    public final String maxDate;
    public final String count;
    public final Map<String, String> queryParams;

    public HistoryRequest(String minId, String maxId, String minDate, String maxDate, String count, Map<String, String> queryParams) {
        this.minId = minId;
        this.maxId = maxId;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.count = count;
        this.queryParams = queryParams;
    }
}
