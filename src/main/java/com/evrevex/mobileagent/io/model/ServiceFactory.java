/*
 * Builds Service subclasses from a ServiceTypeInfo and lets Gson pick the concrete Service class
 * while it parses JSON. createService switches on the enum held in the type info. Converter
 * instead looks up the class by the string that a ServiceType constant reports through getType().
 * A new service type therefore has to be added in both places.
 */
package com.evrevex.mobileagent.io.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class ServiceFactory {
  /**
   * Both multiroom constants map to ServiceMultiroom. A constant not listed in the switch ends in
   * an IllegalArgumentException that carries the type info's string form.
   */
  public static Service createService(ServiceTypeInfo typeInfo) {
    Service service = null;
    switch (typeInfo.getServiceType()) {
      case TYPED: {
        service = new ServiceTyped(typeInfo);
        break;
      }
      case INTERNET: {
        service = new ServiceInternet(typeInfo);
        break;
      }
      case IPTV: {
        service = new ServiceIptv(typeInfo);
        break;
      }
      case WINK: {
        service = new ServiceWink(typeInfo);
        break;
      }
      case PSTN: {
        service = new ServicePstn(typeInfo);
        break;
      }
      case GSM: {
        service = new ServiceGsm(typeInfo);
        break;
      }
      case BUNDLE: {
        service = new ServiceBundle();
        break;
      }
      case MULTIROOM_B:
      case MULTIROOM_C: {
        service = new ServiceMultiroom(typeInfo);
        break;
      }
      case SMART_HOUSE: {
        service = new ServiceSmartHouse(typeInfo);
        break;
      }
      default: {
        throw new IllegalArgumentException("Unsupported type = " + typeInfo);
      }
    }
    return service;
  }

  public static final class Converter implements JsonDeserializer<Service> {
    /**
     * Keyed by each ServiceType's type string, with two keys sharing ServiceMultiroom. The static
     * block fills it once, before any deserialize call can run.
     */
    private static final Map<String, Type> TYPES = new LinkedHashMap<>();

    static {
      TYPES.put(ServiceType.INTERNET.getType(), ServiceInternet.class);
      TYPES.put(ServiceType.IPTV.getType(), ServiceIptv.class);
      TYPES.put(ServiceType.WINK.getType(), ServiceWink.class);
      TYPES.put(ServiceType.PSTN.getType(), ServicePstn.class);
      TYPES.put(ServiceType.GSM.getType(), ServiceGsm.class);
      TYPES.put(ServiceType.MULTIROOM_B.getType(), ServiceMultiroom.class);
      TYPES.put(ServiceType.MULTIROOM_C.getType(), ServiceMultiroom.class);
      TYPES.put(ServiceType.SMART_HOUSE.getType(), ServiceSmartHouse.class);
      TYPES.put(ServiceType.BUNDLE.getType(), ServiceBundle.class);
      TYPES.put(ServiceType.TYPED.getType(), ServiceTyped.class);
    }

    @Override
    public Service deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      // The discriminator sits one level down, so the input must look like {"type": {"type":
      // "<code>", ...}, ...}. The whole original element, not just the nested object, is then
      // handed back to Gson with the looked-up class as the target.
      JsonElement type = json.getAsJsonObject().get("type");
      String servicetype = type.getAsJsonObject().get("type").getAsString();

      Type itemType = TYPES.get(servicetype);
      return context.deserialize(json, itemType);
    }
  }
}
