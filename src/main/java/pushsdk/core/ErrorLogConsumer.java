/*
 * Turns a failed custom-data database insert into an error entry in the file log. The entry is
 * tagged with the message id the consumer was built for; MessageRepository attaches it with
 * doOnError.
 */
package pushsdk.core;

import io.reactivex.functions.Consumer;

import app.logging2.FileLogger;

import app.logs.LogEntry;

public final class ErrorLogConsumer implements Consumer<Throwable> {
    public final MessageRepository repository;
    public final String messageId;

    public ErrorLogConsumer(MessageRepository messageRepository, String messageId) {
        this.repository = messageRepository;
        this.messageId = messageId;
    }

    @Override
    public final void accept(Throwable exception) {
        // The logger comes from the repository's context, so the consumer holds no context of its
        // own.
        FileLogger instance = FileLogger.getInstance(this.repository.context);
        LogEntry logEntry = new LogEntry();
        logEntry.messageId = this.messageId;
        logEntry.source = "message-repository";
        logEntry.event = "custom_data";
        logEntry.level = "error";
        // Only the exception's message is kept, so the stack trace is not written and a null
        // message leaves the description null.
        logEntry.errorDescription = exception.getMessage();
        logEntry.detail = "invalid insert db";
        instance.log(logEntry);
    }
}
