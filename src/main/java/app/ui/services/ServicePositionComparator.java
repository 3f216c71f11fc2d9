/*
 * ToIntFunction that maps a service id, passed as an Integer, to a sort position. The presenter's
 * order info looks up the service, and ServiceDirectoryComparator.getPosition ranks it.
 */
package app.ui.services;

import com.evrevex.mobileagent.io.model.directory.ServiceDirectoryComparator;
import com.evrevex.mobileagent.ui.feature.services.serviceschoose.ServicesChoosePresenter;

import java.util.function.ToIntFunction;

public final class ServicePositionComparator
  implements ToIntFunction
{
  public final ServicesChoosePresenter presenter;

  public ServicePositionComparator(ServicesChoosePresenter paramServicesChoosePresenter)
  {
    presenter = paramServicesChoosePresenter;
  }

  @Override
  public final int applyAsInt(Object paramObject)
  {
    // A non-Integer argument throws ClassCastException.
    Integer localInteger = (Integer)paramObject;
    return ServiceDirectoryComparator.getPosition(presenter.orderInfo.getServiceById(localInteger));
  }
}
