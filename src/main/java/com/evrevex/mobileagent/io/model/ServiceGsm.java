/*
 * GSM service that keeps a list of chosen order devices and always reports an empty option
 * selection.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServiceGsm extends Service implements Serializable {
  private List<OrderDevice> chooseDevices;
  public String orderNumberMrf;
  public String contractNumber;


  public ServiceGsm(ServiceTypeInfo typeInfo) {
    super(typeInfo);
  }

  /**
   * The list is created on first read, so this getter never returns null, even after
   * setChooseDevices(null).
   */
  public List<OrderDevice> getChooseDevices() {
    if (chooseDevices == null) {
      chooseDevices = new ArrayList<>();
    }
    return chooseDevices;
  }

  @Override
  public List<Option> getSelectedOptions() {
    return Collections.emptyList();
  }

  public void setChooseDevices(List<OrderDevice> chooseDevices) {
    this.chooseDevices = chooseDevices;
  }
}
