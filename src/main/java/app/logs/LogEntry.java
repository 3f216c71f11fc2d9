package app.logs;

/**
 * One record of the push SDK's file log, written by FileLogger.log. Callers fill the fields they
 * have; FileLogger puts the missing ones out as "null".
 */
public class LogEntry {
    public String event;
    public String level;
    public String result;
    public String status;
    public String errorCode;
    public String errorDescription;
    public int attemptNumber;
    public String source;
    public String detail;
    public String messageId;
    public String cloud;
    public Boolean isSilent;
    public String requestParameters;
}
