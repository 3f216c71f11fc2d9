package lookup;

import com.evrevex.mobileagent.io.model.DirectoryEntity;

import java.util.List;

import moxy.MvpView;

/**
 * The directory search screen (SearchFragment) as its presenter drives it.
 */
public interface SearchMvpView extends MvpView {
    void returnSelectedEntity(DirectoryEntity selectedEntity);

    void showProgress();

    void hideProgress();

    void setSuggestions(String query, List items);
}
