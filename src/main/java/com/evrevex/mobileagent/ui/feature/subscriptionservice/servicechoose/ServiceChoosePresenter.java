/*
 * Loads the client's services for the choose screen and turns them into list rows. search starts
 * the client search and, for guarantee-tagged params, a guarantee availability load, zips both and
 * hands the pair to showClients on the UI thread. showClients filters the found infos into
 * clientInfos by the params' tags and sends rows whose ids are positions in clientInfos, which
 * ServiceChooseItemListener later reads back. A search counter lets only the newest search reach
 * the view.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose;

import app.search2.ClientSearchInteractor;

import app.data.RequestCache;

import app.tasks.ClientInfoView;
import app.tasks.ClientInfoViewState;
import com.evrevex.mobileagent.io.model.ProductCategory;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import app.ui.item.ItemSubtitle;
import java.util.Collection;
import java.util.Iterator;
import org.javatuples.Pair;

import bolts.Task;

import app.ui.ErrorMessageResolver;

import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.net.entity.CheckGuaranteeAvailableRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import moxy.InjectViewState;

@InjectViewState
public class ServiceChoosePresenter extends BasePresenter<ClientInfoView> {

    public final ClientSearchInteractor interactor;
    public final RequestCache provider;
    public final ErrorMessageResolver errorMessageFactory;

    public final ClientSearchParams params;

    /**
     * Filtered result of the last shown search, null until one finishes; row ids index into it, so
     * it must match the rows on screen.
     */
    public ArrayList clientInfos;

    /**
     * Raised by each search; a finished search whose number no longer matches is ignored.
     */
    private int searchGeneration;

    public ServiceChoosePresenter(final ClientSearchParams params, ClientSearchInteractor interactor, RequestCache provider, ErrorMessageResolver errorMessageFactory) {
        this.interactor = interactor;
        this.provider = provider;
        this.errorMessageFactory = errorMessageFactory;
        this.params = params;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The first view gets an initial search with an empty query.
        search("");
    }

    public final void search(final String query) {
        getViewState().showLoading();
        final int generation = ++searchGeneration;

        // The query is not passed here; each search asks the interactor with the same params and
        // true.
        Task<List<FixClientInfo>> ifOptions = interactor.search(params, true);

            // The guarantee availability is only requested for searches tagged with it
            Task task = !params.hasTag(ClientSearchParams.Tag.SERVICE_CHECK_GUARANTEE)
                    ? Task.forResult(null)
                    : provider
                    .load(
                            new CheckGuaranteeAvailableRequest(
                                    params
                                            .getAddress()
                                            .getRegion()
                                            .getKladrId()),
                            CachePolicy.CACHE_ELSE_NETWORK)
                    .onSuccess(ServiceChoosePresenter::guaranteeOf);
        // Example: search("a") takes number 1 and search("ab") number 2; if the first pair
        // finishes last, its continuation sees 1 != 2 and returns null, so only the rows for "ab"
        // reach the view. The continuation runs on the UI thread, where view calls belong.
        TaskUtils.zip2(ifOptions, task)
                .continueWith(task1 -> generation == searchGeneration ? showClients(task1, query) : null, Task.UI_THREAD_EXECUTOR, null);

    }

    /** The guarantee service's availability from its answer. */
    public static CheckGuaranteeAvailableRequest.Data guaranteeOf(Task task) {
                return ((CheckGuaranteeAvailableRequest.Response) task.getResult()).getResult();
    }

    /**
     * The clients found, as rows titled by the service number and category, with a warning where
     * the guarantee service can't be had; an error leaves the error state.
     */
    public final Object showClients(Task task, String query) {
      ServiceChoosePresenter presenter = this;
      // A cancelled pair rethrows cancellation instead of touching the view.
      if (task.isCancelled()) {
         throw new CancellationException();
      }

      // A faulted pair shows the error state and a snackbar text resolved from its error;
      // otherwise the rows are built.
      if (!task.isFaulted()) {
         ClientSearchParams params = presenter.params;
         if (params.hasTag(ClientSearchParams.Tag.SERVICE_CHECK_GUARANTEE)) {
            // With the guarantee tag, infos without a product category are dropped, which the
            // warning check below relies on.
            presenter.clientInfos = CollectionUtils.filter((Collection<FixClientInfo>)((Pair)task.getResult()).getValue0(), info -> info.getProductCategory() != null);
         } else {
            // Without the tag every info is copied, and a null list becomes an empty one.
            Collection infos = (Collection)((Pair)task.getResult()).getValue0();
            ArrayList list = new ArrayList();
            if (infos != null) {
               Iterator iterator = infos.iterator();

               while(iterator.hasNext()) {
                  list.add((FixClientInfo)iterator.next());
               }
            }

            presenter.clientInfos = list;
         }

         // Equipment delivery also drops infos without a category and those whose service item
         // code is "equipment".
         if (params.hasTag(ClientSearchParams.Tag.FEATURE_EQUIPMENT_DELIVERY)) {
            ArrayList list = new ArrayList();
            ArrayList clientInfos = presenter.clientInfos;
            if (clientInfos != null) {
               Iterator iterator = clientInfos.iterator();

               while(iterator.hasNext()) {
                  FixClientInfo info = (FixClientInfo)iterator.next();
                  if (info.getProductCategory() != null && !"equipment".equals(info.getServiceItemCode())) {
                     list.add(info);
                  }
               }
            }

            presenter.clientInfos = list;
         }

         ClientInfoView viewState = (ClientInfoView)presenter.getViewState();
         ArrayList clientInfos = presenter.clientInfos;
         // Second value of the pair: null when the guarantee was not requested, since that task
         // was Task.forResult(null).
         CheckGuaranteeAvailableRequest.Data guaranteeData = (CheckGuaranteeAvailableRequest.Data)((Pair)task.getResult()).getValue1();
         boolean checkGuarantee = params.hasTag(ClientSearchParams.Tag.SERVICE_CHECK_GUARANTEE);
         ArrayList items = new ArrayList();
         if (CollectionUtils.isNotEmpty(clientInfos)) {
            Iterator iterator = clientInfos.iterator();

            // Each row's id is its index in clientInfos, e.g. the third info gets id "2".
            for(int index = 0; iterator.hasNext(); ++index) {
               FixClientInfo info = (FixClientInfo)iterator.next();
               ProductCategory productCategory = info.getProductCategory();
               StringBuilder title = new StringBuilder();
               title.append(info.getDeviceNumber());
               String categorySuffix = "";
               // Example: device number 555 with category name TV gives the title "555 (TV)"; a
               // missing or empty name leaves just "555".
               if (productCategory != null && JsonStringUtils.isNotEmpty(productCategory.getName())) {
                  categorySuffix = " (" + productCategory.getName() + ")";
               }

               title.append(categorySuffix);
               // The warning is only set under the guarantee tag, and then unless the guarantee
               // data exists and holds the category's prodCat in both its drop and add lists; e.g.
               // a prodCat in add only still gets the warning.
               items.add(new ItemSubtitle(String.valueOf(index), title.toString(), "ЛС " + info.getAccount(), checkGuarantee && (guaranteeData == null || !guaranteeData.getDrop().contains(productCategory.getProdCat()) || !guaranteeData.getAdd().contains(productCategory.getProdCat())) ? "Гарантия+ недоступна" : null));
            }
         }

         viewState.showData(query, items);
      } else {
         ((ClientInfoView)presenter.getViewState()).showError();
         ((ClientInfoView)presenter.getViewState()).showErrorMessage(presenter.errorMessageFactory.create(task.getError()));
      }

      return null;
    }

    public interface PresenterFactory {
        ServiceChoosePresenter create(ClientSearchParams params);
    }

}
