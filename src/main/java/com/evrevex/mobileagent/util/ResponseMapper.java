/*
 * Converts the result of a finished bolts task for the next continuation, with the mapping chosen
 * by an integer set in the constructor. Cases 0 to 13 each have one mapping, and any other integer
 * falls to the default, which takes the notify kinds from a common dictionary response. Several
 * cases cast and unpack responses directly, while others pass the whole task to helpers in other
 * classes. Cases 7 and 8 and the default replace a missing list with Kotlin's shared empty list.
 */
package com.evrevex.mobileagent.util;

import app.ui.SortComparator2;

import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.directory.NotifyKindInfo;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.io.model.WorkerInfo.Organization;
import com.evrevex.mobileagent.net.entity.CheckAddressFeatureRequest;
import com.evrevex.mobileagent.net.entity.CheckAddressFeatureRequestKt;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailResponse;
import com.evrevex.mobileagent.net.entity.GetCommonDictResponse;
import com.evrevex.mobileagent.net.entity.GetCommonDictResponseKt;
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest;
import com.evrevex.mobileagent.net.entity.delivery.ReserveDeviceRequest;
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategoriesRequest;
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory;
import com.evrevex.mobileagent.net.entity.routelist.SetHouseStateRequest;

import org.javatuples.Quartet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ResponseMapper implements bolts.Continuation {

    // Selects which mapping is applied to the task result.
    public final int type;

    /**
     * No range check is made, so values outside 0 to 13 reach the default branch.
     */
    public ResponseMapper(int i) {
        this.type = i;
    }

    @Override
    public final Object then(bolts.Task task) {
        switch (this.type) {
            case 0:
                // Needs at least four elements; zip4 builds its Quartet this way.
                List list = (List) task.getResult();
                return new Quartet(list.get(0), list.get(1), list.get(2), list.get(3));
            case 1:
                return app.order2.ApplicationRepositories.departmentRoot(task);
            case 2:
                return transforms.TypeMapper.sorted(task);
            case 3:
                return app.order2.SearchSource.toList(task);
            case 4:
                // The cast changes only the static type, so a null result is returned as null.
                return (List) task.getResult();
            case 5:
                return ((GetWorkerDataRequest.Response) task.getResult()).getWorkerInfo();
            case 6:
                return com.evrevex.mobileagent.ui.feature.delivery.clientsearch.ClientSearchPresenter.searchMethodsOf(task);
            case 7:
                // When task.isFaulted() is true or the result is null, kotlin.collections.EmptyList.INSTANCE is returned instead of the
                // result.
                return (task.isFaulted() || task.getResult() == null) ? kotlin.collections.EmptyList.INSTANCE : (List) task.getResult();
            case 8:
                // Only the reserved id list may be null here; a null response throws.
                List<String> reservedIds = ((ReserveDeviceRequest.Response) task.getResult()).getReservedIds();
                return reservedIds == null ? kotlin.collections.EmptyList.INSTANCE : reservedIds;
            case 9:
                return address.AddressFeaturesLoaderKt.addressFeaturesOf(task);
            case 10:
                return app.device.pricing.OnlineOrderDataSource.productTypesOf(task);
            case 11:
                return app.application.logic.AddressPresenter.registrationOf(task);
            case 12:
                return com.evrevex.mobileagent.ui.feature.mvno.application.services.organizations.OrganizationsPresenter.toOrganizations(task);
            case 13:
                // Same mapping as case 14 of ContinuationMapper: the boxed success flag of the
                // nested result, which throws if that result is null.
                return ((SetHouseStateRequest.Response) task.getResult()).getResult().isSuccess();
            default:
                // Fails fast with a message naming getResult(...) on a null result, then converts
                // the response to a common dictionary and takes its notify kinds, with null
                // becoming the empty list.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(task.getResult(), "getResult(...)");
                List<NotifyKindInfo> notifyKinds = GetCommonDictResponseKt.toCommonDict((GetCommonDictResponse) task.getResult()).getNotifyKinds();
                return notifyKinds == null ? kotlin.collections.EmptyList.INSTANCE : notifyKinds;
        }
    }
}
