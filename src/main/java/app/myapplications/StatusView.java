package app.myapplications;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * представление списков с поддержкой состояний
 **/
@AddToEndSingle
public interface StatusView extends MvpView {
    /**
     * отобразить статусную информацию
     *
     * @param statusInfo информация о статусе
     */
    @OneExecution
    void showStatusInfo(StatusInfo statusInfo);

    /**
     * отобразить состояние загрузки списка
     */
    void showLoading();

    /**
     * отобразить ошибку списка данных
     */
    void showError();

    /**
     * показать сообщение об ошибке
     *
     * @param message сообщение об ошибке
     */
    @OneExecution
    void showErrorMessage(String message);

    /**
     * отобразить состояние выполнения обновления списка
     *
     * @param refreshing список обновляется
     */
    void showRefreshing(final boolean refreshing);

    /**
     * отобразить данные
     *
     * @param items данные
     */
    void showData(String query, List items);

    /**
     * показать пустой список
     */
    void showEmpty();

    /**
     * показать пустой результат поиска
     */
    void showEmptySearchResult();
}
