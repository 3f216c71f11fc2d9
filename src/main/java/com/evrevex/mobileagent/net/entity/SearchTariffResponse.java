package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.mvno.Tariff;

import java.util.List;

/** The tariffs that SearchTariffRequest found. */
public class SearchTariffResponse {
    private List<Tariff> tariffs;

    public List<Tariff> getTariffs() {
        return tariffs;
    }
}
