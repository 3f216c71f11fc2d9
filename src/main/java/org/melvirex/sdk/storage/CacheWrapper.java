package org.melvirex.sdk.storage;

import app.collections.CollectionUtils;
import app.database.query.ExtraContentQuery;
import app.database.query.KeyedLookupFunction;
import app.database.query.KeyedQueryFunction;
import app.database.query.MessageQueries;
import app.database.query.StorageActionFunction;
import app.database.query.StorageQueryFunction;
import app.database.query.WorkDbAction;
import app.database.query.WorkDbQuery;
import app.database.query.WorkSpecQueries;
import app.dispatch.CallbackAdapter;
import app.messages.BoundCallback;
import app.messages.CustomDataQuery;
import app.messages.IconQueryFunction;
import app.messages.MessageDao;
import app.messages.MessageDataAfterQuery;
import app.messages.MessageDataBatchQuery;
import app.messages.MessageDataQuery;
import app.messages.QueryDispatcher;
import app.messages.RecentMessagesLoader;
import app.presenter.QueryFunction;
import app.services4.LazyServices;
import app.ui.action.ForwardingHandler;
import app.util.CommonUtils;
import app.work2.ResultMapper;

import app.tasks.AllMessagesRemover;
import app.tasks.IconTask;
import app.tasks.KeyedTask;
import app.tasks.MessageRemover;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;

import app.reactive.Observable;
import app.reactive.Scheduler;
import app.reactive.Single;

import appevents.TaggedWrapper;

import booleans.WhereClause;

import app.android.AndroidSchedulers;

import app.checks.ObjectHelper;

import app.sqlite.QueryCondition;

import app.observers.EmptyCompletableObserver;

import app.completable.CompletableCreate;
import app.completable.CompletableSubscribeOn;

import app.singles.CallableSource;
import app.singles.MappedSingle;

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
        LocalCache instance = LocalCache.getInstance(database.messageStore.context);
        return ((LocalCache) instance.messageDao().database).getInvalidationTracker().createLiveData(new String[]{"MessageData"},
                new StorageQueryFunction(2));
    }

    @Keep
    public Observable<List<MessageData>> allMessagesRx() {
        LocalCache localCache = LocalCache.getInstance(database.messageStore.context);
        return CommonUtils.createCachedFlow(
                (LocalCache) localCache.messageDao().database,
                new String[]{"MessageData"},
                new QueryDispatcher(0)
        );
    }

    @Keep
    public ExtraContent extraContent(final String messageId) {
        return (ExtraContent) new MappedSingle(
                new CallableSource(new KeyedTask(0, messageId, this)),
                new ForwardingHandler(9, this)
        ).subscribeOn(LazyServices.secondService).observeOn(AndroidSchedulers.mainThread()).blockingGet();
    }

    @Keep
    public LiveData<ExtraContent> extraContentLiveData(final String messageId) {
        LocalCache instance = LocalCache.getInstance(database.contentStore.context);
        return ((LocalCache) instance.contentDao().database).getInvalidationTracker().createLiveData(new String[]{"extra_content"},
                new ExtraContentQuery(messageId, 3));
    }

    @Keep
    public Single<ExtraContent> extraContentRx(final String messageId) {
        LocalCache instance = LocalCache.getInstance(database.contentStore.context);
        return CommonUtils.createSingle(
                (LocalCache) instance.contentDao().database,
                true,
                false,
                new WorkDbQuery(messageId, 3));
    }

    @Keep
    public LiveData<List<MessageData>> getMessageByCustomData(final Map<String, String> customData) {
        MessageDao messageDao = LocalCache.getInstance(database.messageStore.context).messageDao();
        QueryCondition query = MessageRepository.buildQuery(customData);
        // The copied query is re-run whenever the observed tables change.
        WhereClause roomQuery = WhereClause.copyFrom(query);
        String sql = roomQuery.getSql();
        TaggedWrapper queryHolder = new TaggedWrapper(sql, new QueryFunction(3, roomQuery));
        return ((LocalCache) messageDao.database).getInvalidationTracker().createLiveData(
                new String[]{"MessageData", "custom_data_table"},
                new CustomDataQuery(1, sql, queryHolder));
    }

    @Keep
    public Observable<List<MessageData>> getMessageByCustomDataRx(final Map<String, String> customData) {
        MessageDao messageDao = LocalCache.getInstance(database.messageStore.context).messageDao();
        QueryCondition query = MessageRepository.buildQuery(customData);
        WhereClause roomQuery = WhereClause.copyFrom(query);
        String sql = roomQuery.getSql();
        TaggedWrapper queryHolder = new TaggedWrapper(sql, new QueryFunction(3, roomQuery));
        return CommonUtils.createCachedFlow(
                (LocalCache) messageDao.database,
                new String[]{"MessageData", "custom_data_table"},
                new WorkDbAction(3, sql, queryHolder)
        );
    }

    @Keep
    public Icon icon(final String messageId) {
        return (Icon) new MappedSingle(new CallableSource(new IconTask(this, messageId, 0)), new CallbackAdapter(8, this))
                .subscribeOn(LazyServices.secondService).observeOn(AndroidSchedulers.mainThread()).blockingGet();
    }

    @Keep
    public Single<Icon> iconRx(final String messageId) {
        LocalCache instance = LocalCache.getInstance(database.iconStore.context);
        return CommonUtils.createSingle((LocalCache) instance.iconDao().database, true, false, new IconQueryFunction(0, messageId));
    }

    @Keep
    public LiveData<List<MessageData>> lastMessages(final int count) {
        LocalCache instance = LocalCache.getInstance(database.messageStore.context);
        return ((LocalCache) instance.messageDao().database).getInvalidationTracker().createLiveData(new String[]{"MessageData"},
                new RecentMessagesLoader(count));
    }

    @Keep
    public LiveData<List<MessageData>> lastMessagesAfter(final String messageId, final int count) {
        LocalCache instance = LocalCache.getInstance(database.messageStore.context);
        return ((LocalCache) instance.messageDao().database).getInvalidationTracker().createLiveData(new String[]{"MessageData"},
                new MessageDataBatchQuery(messageId, count));
    }

    @Keep
    public Observable<List<MessageData>> lastMessagesAfterRx(final String messageId, final int count) {
        LocalCache localCache = LocalCache.getInstance(database.messageStore.context);
        return CommonUtils.createCachedFlow(
                (LocalCache) localCache.messageDao().database,
                new String[]{"MessageData"},
                new MessageDataAfterQuery(messageId, count)
        );
    }

    @Keep
    public LiveData<List<MessageData>> lastMessagesByDate(final Date from, final Date to) {
        LocalCache instance = LocalCache.getInstance(database.messageStore.context);
        return ((LocalCache) instance.messageDao().database).getInvalidationTracker().createLiveData(new String[]{"MessageData"},
                new StorageActionFunction(3, from, to));
    }

    @Keep
    public LiveData<List<MessageData>> lastMessagesByDateAfter(final Date dateFrom) {
        LocalCache instance = LocalCache.getInstance(database.messageStore.context);
        return ((LocalCache) instance.messageDao().database).getInvalidationTracker().createLiveData(new String[]{"MessageData"},
                new CollectionUtils(3, dateFrom));
    }

    @Keep
    public Observable<List<MessageData>> lastMessagesByDateAfterRx(final Date dateFrom) {
        LocalCache localCache = LocalCache.getInstance(database.messageStore.context);
        return CommonUtils.createCachedFlow(
                (LocalCache) localCache.messageDao().database,
                new String[]{"MessageData"},
                new BoundCallback(0, dateFrom)
        );
    }

    @Keep
    public Observable<List<MessageData>> lastMessagesByDateRx(final Date from, final Date to) {
        LocalCache localCache = LocalCache.getInstance(database.messageStore.context);
        return CommonUtils.createCachedFlow(
                (LocalCache) localCache.messageDao().database,
                new String[]{"MessageData"},
                new MessageQueries(2, from, to)
        );
    }

    @Keep
    public Observable<List<MessageData>> lastMessagesRx(final int count) {
        LocalCache localCache = LocalCache.getInstance(database.messageStore.context);
        return CommonUtils.createCachedFlow(
                (LocalCache) localCache.messageDao().database,
                new String[]{"MessageData"},
                new MessageDataQuery(count)
        );
    }

    @Keep
    public LiveData<MessageData> message(final String messageId) {
        LocalCache instance = LocalCache.getInstance(database.messageStore.context);
        return ((LocalCache) instance.messageDao().database).getInvalidationTracker().createLiveData(new String[]{"MessageData"},
                new KeyedLookupFunction(messageId, 4));
    }

    @Keep
    public LiveData<MessageAttributes> messageAttributes(final String messageId) {
        LocalCache instance = LocalCache.getInstance(database.attributesStore.context);
        return ((LocalCache) instance.attributesDao().database).getInvalidationTracker().createLiveData(new String[]{"message_attributes"},
                new KeyedQueryFunction(messageId, 3));
    }

    @Keep
    public Single<MessageAttributes> messageAttributesRx(final String messageId) {
        LocalCache instance = LocalCache.getInstance(database.attributesStore.context);
        return CommonUtils.createSingle((LocalCache) instance.attributesDao().database, true, false, new KeyedLookupFunction(messageId, 2));
    }

    @Keep
    public Single<MessageData> messageRx(final String messageId) {
        LocalCache instance = LocalCache.getInstance(database.messageStore.context);
        return CommonUtils.createSingle((LocalCache) instance.messageDao().database, true, false, new WorkSpecQueries(messageId, 2));
    }

    @Keep
    public void removeAllMessages() {
        CompletableCreate completableCreate = new CompletableCreate(new AllMessagesRemover(this));
        Scheduler scheduler = LazyServices.secondService;
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        CompletableSubscribeOn completableSubscribeOn = new CompletableSubscribeOn(completableCreate, scheduler);
        completableSubscribeOn.subscribe(new EmptyCompletableObserver());
    }

    @Keep
    public void removeMessage(final String messageId) {
        CompletableCreate completableCreate = new CompletableCreate(new MessageRemover(this, messageId));
        Scheduler scheduler = LazyServices.secondService;
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        CompletableSubscribeOn completableSubscribeOn = new CompletableSubscribeOn(completableCreate, scheduler);
        completableSubscribeOn.subscribe(new EmptyCompletableObserver());
    }

    @Keep
    public LiveData<Integer> unreadMessagesCount() {
        LocalCache instance = LocalCache.getInstance(database.messageStore.context);
        return ((LocalCache) instance.messageDao().database).getInvalidationTracker().createLiveData(new String[]{"messages", "message_status"},
                new StorageQueryFunction(1));
    }

    @Keep
    public Observable<Integer> unreadMessagesCountRx() {
        LocalCache localCache = LocalCache.getInstance(database.messageStore.context);
        return CommonUtils.createCachedFlow(
                (LocalCache) localCache.messageDao().database,
                new String[]{"messages", "message_status"},
                new ResultMapper(1)
        );
    }
}
