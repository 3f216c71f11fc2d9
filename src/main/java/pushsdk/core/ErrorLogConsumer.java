package pushsdk.core;

import consumers.ErrorConsumer;

import app.logging2.FileLogger;

import logs.LogEntry;

/**
 * Error handler for the custom-data insert in MessageRepository. It records the failure against
 * the message id.
 */
public final class ErrorLogConsumer implements ErrorConsumer {
    public final MessageRepository repository;
    public final String messageId;

    public ErrorLogConsumer(MessageRepository messageRepository, String messageId) {
        this.repository = messageRepository;
        this.messageId = messageId;
    }

    @Override
    public final void accept(Object obj) {
        // Only Throwable values are expected here. Anything else fails this cast.
        Throwable exception = (Throwable) obj;
        FileLogger instance = FileLogger.getInstance(this.repository.context);
        LogEntry logEntry = new LogEntry();
        logEntry.entityId = this.messageId;
        logEntry.source = "message-repository";
        logEntry.method = "custom_data";
        logEntry.level = "error";
        logEntry.error = exception.getMessage();
        logEntry.message = "invalid insert db";
        instance.log(logEntry);
    }
}
