/*
 * Builds the SDK's core components from one context and hands all seven the same server settings.
 * Each component is constructed first, and only afterwards is its inherited serverData field
 * assigned. So a component must not need serverData inside its constructor, and code such as
 * LogSender.sendLogs that reads it works only on instances wired here.
 */
package pushsdk.core;

import android.content.Context;

import org.melvirex.sdk.api.IServerData;

public final class ServiceLocator {
    public final ContextHolderB contextHolderB;
    public final LogSender logSender;
    public final MessageRepository messageRepository;
    public final ContextHolderA contextHolderA;
    public final SubscribeRepository loggingHelper;
    public final StatusRepository statusRepository;
    public final ContextHolderC contextHolderC;
    public final IServerData serverData;

    public ServiceLocator(Context context, IServerData iServerData) {
        this.serverData = iServerData;
        this.loggingHelper = new SubscribeRepository(context);
        this.messageRepository = new MessageRepository(context);
        this.statusRepository = new StatusRepository(context);
        this.contextHolderC = new ContextHolderC(context);
        this.contextHolderA = new ContextHolderA(context);
        this.logSender = new LogSender(context);
        this.contextHolderB = new ContextHolderB(context);
        // The field named loggingHelper holds the SubscribeRepository, and it receives the same
        // settings as the rest.
        loggingHelper.serverData = iServerData;
        messageRepository.serverData = iServerData;
        statusRepository.serverData = iServerData;
        contextHolderC.serverData = iServerData;
        contextHolderA.serverData = iServerData;
        logSender.serverData = iServerData;
        contextHolderB.serverData = iServerData;
    }
}
