package org.melvirex.sdk.storage;

import app.logging2.FileLogger;
import app.logs.LogEntry;
import app.messages.AttributesDao;
import app.messages.ContentDao;
import app.messages.IconDao;
import app.messages.MessageDao;
import app.messages.MessageDataAfterQuery;
import app.messages.MessageDataBatchQuery;
import app.messages.MessageDataQuery;
import app.messages.RecentMessagesLoader;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.room.RoomRawQuery;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import pushsdk.core.MessageRepository;
import pushsdk.core.ServiceLocator;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.melvirex.sdk.model.content.ExtraContent;
import org.melvirex.sdk.model.push.MessageData;
import org.melvirex.sdk.storage.entities.Icon;
import org.melvirex.sdk.storage.entities.MessageAttributes;

public class CacheWrapper {

    public static final String TAG = CacheWrapper.class.toString();

    public final Context context;

    public final ServiceLocator database;

    @Keep
    public CacheWrapper(Context context) {
        this.context = context;
        this.database = new ServiceLocator(context, null);
    }

    @Keep
    public LiveData<List<MessageData>> allMessages() {
        LocalCache instance = LocalCache.getInstance(database.messageRepository.context);
        return ((LocalCache) instance.messageDao().database).getInvalidationTracker().createLiveData(new String[]{"MessageData"},
                false, MessageDao::allMessages);
    }

    @Keep
    public Observable<List<MessageData>> allMessagesRx() {
        LocalCache localCache = LocalCache.getInstance(database.messageRepository.context);
        return RxRoom.createObservable(
                (LocalCache) localCache.messageDao().database, false,
                new String[]{"MessageData"},
                MessageDao::getAll
        );
    }

    @Keep
    public ExtraContent extraContent(final String messageId) {
        LocalCache instance = LocalCache.getInstance(database.contextHolderB.context);
        return Maybe.fromCallable(() -> DBUtil.performBlocking(instance.contentDao().database, true, false, connection -> ContentDao.getExtraContent(connection, messageId)))
                .doOnError(this::logIconError).onErrorComplete()
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    @Keep
    public LiveData<ExtraContent> extraContentLiveData(final String messageId) {
        LocalCache instance = LocalCache.getInstance(database.contextHolderB.context);
        return ((LocalCache) instance.contentDao().database).getInvalidationTracker().createLiveData(new String[]{"extra_content"},
                false, connection -> ContentDao.getExtraContent(connection, messageId));
    }

    @Keep
    public Single<ExtraContent> extraContentRx(final String messageId) {
        LocalCache instance = LocalCache.getInstance(database.contextHolderB.context);
        return RxRoom.createSingle(
                (LocalCache) instance.contentDao().database,
                true,
                false,
                connection -> ContentDao.getExtraContent(connection, messageId));
    }

    @Keep
    public LiveData<List<MessageData>> getMessageByCustomData(final Map<String, String> customData) {
        MessageDao messageDao = LocalCache.getInstance(database.messageRepository.context).messageDao();
        SimpleSQLiteQuery query = MessageRepository.buildQuery(customData);
        // The copied query is re-run whenever the observed tables change.
        RoomRawQuery roomQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
        String sql = roomQuery.getSql();
        return ((LocalCache) messageDao.database).getInvalidationTracker().createLiveData(
                new String[]{"MessageData", "custom_data_table"},
                false, connection -> MessageDao.rawMessages(connection, sql, roomQuery));
    }

    @Keep
    public Observable<List<MessageData>> getMessageByCustomDataRx(final Map<String, String> customData) {
        MessageDao messageDao = LocalCache.getInstance(database.messageRepository.context).messageDao();
        SimpleSQLiteQuery query = MessageRepository.buildQuery(customData);
        RoomRawQuery roomQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery();
        String sql = roomQuery.getSql();
        return RxRoom.createObservable(
                (LocalCache) messageDao.database, false,
                new String[]{"MessageData", "custom_data_table"},
                connection -> MessageDao.rawMessages(connection, sql, roomQuery)
        );
    }

    @Keep
    public Icon icon(final String messageId) {
        LocalCache instance = LocalCache.getInstance(database.contextHolderC.context);
        return Maybe.fromCallable(() -> DBUtil.performBlocking(instance.iconDao().database, true, false, connection -> IconDao.getIcon(connection, messageId)))
                .doOnError(this::logIconError).onErrorComplete()
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    @Keep
    public Single<Icon> iconRx(final String messageId) {
        LocalCache instance = LocalCache.getInstance(database.contextHolderC.context);
        return RxRoom.createSingle((LocalCache) instance.iconDao().database, true, false, connection -> IconDao.getIcon(connection, messageId));
    }

    @Keep
    public LiveData<List<MessageData>> lastMessages(final int count) {
        LocalCache instance = LocalCache.getInstance(database.messageRepository.context);
        return ((LocalCache) instance.messageDao().database).getInvalidationTracker().createLiveData(new String[]{"MessageData"},
                false, new RecentMessagesLoader(count));
    }

    @Keep
    public LiveData<List<MessageData>> lastMessagesAfter(final String messageId, final int count) {
        LocalCache instance = LocalCache.getInstance(database.messageRepository.context);
        return ((LocalCache) instance.messageDao().database).getInvalidationTracker().createLiveData(new String[]{"MessageData"},
                false, new MessageDataBatchQuery(messageId, count));
    }

    @Keep
    public Observable<List<MessageData>> lastMessagesAfterRx(final String messageId, final int count) {
        LocalCache localCache = LocalCache.getInstance(database.messageRepository.context);
        return RxRoom.createObservable(
                (LocalCache) localCache.messageDao().database, false,
                new String[]{"MessageData"},
                new MessageDataAfterQuery(messageId, count)
        );
    }

    @Keep
    public LiveData<List<MessageData>> lastMessagesByDate(final Date from, final Date to) {
        LocalCache instance = LocalCache.getInstance(database.messageRepository.context);
        return ((LocalCache) instance.messageDao().database).getInvalidationTracker().createLiveData(new String[]{"MessageData"},
                false, connection -> MessageDao.messagesBetween(connection, from, to));
    }

    @Keep
    public LiveData<List<MessageData>> lastMessagesByDateAfter(final Date dateFrom) {
        LocalCache instance = LocalCache.getInstance(database.messageRepository.context);
        return ((LocalCache) instance.messageDao().database).getInvalidationTracker().createLiveData(new String[]{"MessageData"},
                false, connection -> MessageDao.messagesFrom(connection, dateFrom));
    }

    @Keep
    public Observable<List<MessageData>> lastMessagesByDateAfterRx(final Date dateFrom) {
        LocalCache localCache = LocalCache.getInstance(database.messageRepository.context);
        return RxRoom.createObservable(
                (LocalCache) localCache.messageDao().database, false,
                new String[]{"MessageData"},
                connection -> MessageDao.messagesFrom(connection, dateFrom)
        );
    }

    @Keep
    public Observable<List<MessageData>> lastMessagesByDateRx(final Date from, final Date to) {
        LocalCache localCache = LocalCache.getInstance(database.messageRepository.context);
        return RxRoom.createObservable(
                (LocalCache) localCache.messageDao().database, false,
                new String[]{"MessageData"},
                connection -> MessageDao.messagesBetween(connection, from, to)
        );
    }

    @Keep
    public Observable<List<MessageData>> lastMessagesRx(final int count) {
        LocalCache localCache = LocalCache.getInstance(database.messageRepository.context);
        return RxRoom.createObservable(
                (LocalCache) localCache.messageDao().database, false,
                new String[]{"MessageData"},
                new MessageDataQuery(count)
        );
    }

    @Keep
    public LiveData<MessageData> message(final String messageId) {
        LocalCache instance = LocalCache.getInstance(database.messageRepository.context);
        return ((LocalCache) instance.messageDao().database).getInvalidationTracker().createLiveData(new String[]{"MessageData"},
                false, connection -> MessageDao.getMessage(connection, messageId));
    }

    @Keep
    public LiveData<MessageAttributes> messageAttributes(final String messageId) {
        LocalCache instance = LocalCache.getInstance(database.contextHolderA.context);
        return ((LocalCache) instance.attributesDao().database).getInvalidationTracker().createLiveData(new String[]{"message_attributes"},
                false, connection -> AttributesDao.getAttributes(connection, messageId));
    }

    @Keep
    public Single<MessageAttributes> messageAttributesRx(final String messageId) {
        LocalCache instance = LocalCache.getInstance(database.contextHolderA.context);
        return RxRoom.createSingle((LocalCache) instance.attributesDao().database, true, false, connection -> AttributesDao.getAttributes(connection, messageId));
    }

    @Keep
    public Single<MessageData> messageRx(final String messageId) {
        LocalCache instance = LocalCache.getInstance(database.messageRepository.context);
        return RxRoom.createSingle((LocalCache) instance.messageDao().database, true, false, connection -> MessageDao.getMessage(connection, messageId));
    }

    @Keep
    public void removeAllMessages() {
        LocalCache instance = LocalCache.getInstance(database.messageRepository.context);
        Completable completableCreate = Completable.fromAction(() -> DBUtil.performBlocking(instance.messageDao().database, false, true, MessageDao::deleteAll));
        Scheduler scheduler = Schedulers.io();
        Completable completableSubscribeOn = completableCreate.subscribeOn(scheduler);
        completableSubscribeOn.subscribe();
    }

    @Keep
    public void removeMessage(final String messageId) {
        LocalCache instance = LocalCache.getInstance(database.messageRepository.context);
        Completable completableCreate = Completable.fromAction(() -> DBUtil.performBlocking(instance.messageDao().database, false, true, connection -> MessageDao.deleteMessage(connection, messageId)));
        Scheduler scheduler = Schedulers.io();
        Completable completableSubscribeOn = completableCreate.subscribeOn(scheduler);
        completableSubscribeOn.subscribe();
    }

    @Keep
    public LiveData<Integer> unreadMessagesCount() {
        LocalCache instance = LocalCache.getInstance(database.messageRepository.context);
        return ((LocalCache) instance.messageDao().database).getInvalidationTracker().createLiveData(new String[]{"messages", "message_status"},
                false, MessageDao::unreadCount);
    }

    @Keep
    public Observable<Integer> unreadMessagesCountRx() {
        LocalCache localCache = LocalCache.getInstance(database.messageRepository.context);
        return RxRoom.createObservable(
                (LocalCache) localCache.messageDao().database, false,
                new String[]{"messages", "message_status"},
                MessageDao::unreadCount
        );
    }

    /**
     * Logs a failed icon or extra content read; the caller then gets null. Moved here out of the
     * merged app.dispatch.CallbackAdapter (kind 8) and app.ui.action.ForwardingHandler (kind 9).
     */
    public Object logIconError(Throwable th) {
        FileLogger instance = FileLogger.getInstance(this.context);
        LogEntry logEntry = new LogEntry();
        logEntry.event = "getIcon";
        logEntry.level = "error";
        logEntry.status = "error";
        logEntry.errorDescription = th.getMessage();
        logEntry.attemptNumber = 1;
        logEntry.source = CacheWrapper.TAG;
        instance.log(logEntry);
        return null;
    }
}
