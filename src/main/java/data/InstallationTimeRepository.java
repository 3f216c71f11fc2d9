package data;

import com.evrevex.mobileagent.io.bean.InstallerBean;
import com.evrevex.mobileagent.io.bean.LiraReasonDelayBean;
import com.evrevex.mobileagent.io.model.InstallationTime;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.net.entity.ReserveInstallationTimeRequest;
import com.evrevex.mobileagent.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.repository.OrderRepository;
import bolts.Task;
import cache.CachePolicy;

/**
 * The installation time of the application (InstallationTimePresenter's repository): searches
 * the free times of its order and reserves one on the server, then sets it into the application
 * as its installer's period, with the delay reason. Written from its caller.
 */
public final class InstallationTimeRepository {
    public final OrderRepository orderRepository;

    public InstallationTimeRepository(OrderRepository orderRepository) {
        this.orderRepository = orderRepository;
    }

    /** The free times of the order in the period (none: the first free ones), asked anew. */
    public Task<List<InstallationTime>> search(String orderId, Long start, Long end) {
        return orderRepository.loadInstallationTimes(orderId, start, end, false);
    }

    /**
     * Reserves the time for the application's order (with the reason, where the time needs one)
     * and sets the reserved time into the application's installer; yields the reserved time.
     */
    public Task<InstallationTime> reserve(NewApplication application, InstallationTime time, LiraReasonDelayBean reason) {
        ReserveInstallationTimeRequest request = new ReserveInstallationTimeRequest(application.getId(), time,
                reason != null ? reason.id : null);
        return orderRepository.getProvider().load(request, CachePolicy.NETWORK_ONLY).onSuccess(task -> {
            InstallationTime reserved = task.getResult().getResult();
            InstallerBean installer = application.getInstaller() != null ? application.getInstaller() : new InstallerBean();
            installer.periodBeg = toMillis(reserved.getDate(), reserved.getTimeFrom());
            installer.periodEnd = toMillis(reserved.getDate(), reserved.getTimeTo());
            installer.liraReasonDelay = reason;
            application.setInstaller(installer);
            return reserved;
        });
    }

    /** A day (dd.MM.yyyy) and a time (HH:mm) of the server's zone as an instant. */
    static Long toMillis(String date, String time) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US);
        format.setTimeZone(DateUtils.TIME_ZONE);
        return format.parse(date + " " + time).getTime();
    }
}
