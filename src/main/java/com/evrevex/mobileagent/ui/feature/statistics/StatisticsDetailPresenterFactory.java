/*
 * Creates a StatisticsDetailPresenter for a given order type and interval. The context, stats
 * loader and error message factory are taken from the providers held by StatisticsProviders.
 */
package com.evrevex.mobileagent.ui.feature.statistics;

import android.content.Context;

import app.order2.StatsLoader;
import app.statistics.presentation.StatisticsProviders;

import com.evrevex.mobileagent.util.LongInterval;

public class StatisticsDetailPresenterFactory implements StatisticsDetailPresenter.PresenterFactory {

    public final StatisticsProviders delegateFactory;

    public StatisticsDetailPresenterFactory(StatisticsProviders delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public StatisticsDetailPresenter create(int statsOrderType, LongInterval interval) {
        StatisticsProviders factory = delegateFactory;
        return new StatisticsDetailPresenter((Context) factory.contextProvider.get(), (StatsLoader) factory.orderStatsInteractorProvider.get(), factory.errorMessageFactoryProvider.get(), interval, statsOrderType);
    }
}
