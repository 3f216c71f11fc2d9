/*
 * Declares a provider with an initialize step and a raw, untyped list of service instances.
 */
package app.services;

import java.util.List;

public interface ServiceProvider {

    void initialize();

    /**
     * @return экземпляры сервисов
     */
    List getServices();
}
