/*
 * Presents the same franchise listing and white label filtered search as the plain commerce list,
 * but hands results to the view exactly as received, with no distance computation or sorting.
 * Selecting a commerce asks the view for the account confirmation screen instead of the commerce
 * detail. The search-view callbacks route close, empty text and empty submit to the full listing,
 * and a non-empty submit to the query search. attachView must run before any load, since each load
 * calls methods on mView.
 */
package com.ixberio.klikinapp.mvp.presenters;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.maps.model.LatLng;
import com.ixberio.klikinapp.BuildConfig;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.domain.commerces.GetCommercesByFranchiseUsecase;
import com.ixberio.klikinapp.domain.commerces.SearchCommercesUsecase;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.model.entities.IxberioSession;
import com.ixberio.klikinapp.mvp.views.FavoriteCommercesListView;
import com.ixberio.klikinapp.mvp.views.View;
import com.ixberio.klikinapp.views.adapters.CommerceAdapter;

import javax.inject.Inject;

public class FavoriteCommercesListPresenter extends BasePresenter implements CommerceAdapter.CommerceSelectedListener,
        SearchView.OnCloseListener, SearchView.OnQueryTextListener {

    private final GetCommercesByFranchiseUsecase mGetCommercesByFranchiseUsecase;
    private final SearchCommercesUsecase mSearchCommercesUsecase;

    private FavoriteCommercesListView mView;

    /**
     * Both use cases are injected and kept final; the view arrives later through attachView.
     */
    @Inject
    FavoriteCommercesListPresenter(GetCommercesByFranchiseUsecase getCommercesByFranchiseUsecase, SearchCommercesUsecase searchCommercesUsecase) {
        mGetCommercesByFranchiseUsecase = getCommercesByFranchiseUsecase;
        mSearchCommercesUsecase = searchCommercesUsecase;
    }

    /**
     * Of the three loads, only this one calls showProgress, while all three hide progress when
     * they finish or fail.
     */
    public void searchAllCommercesWithLocation(LatLng latLng) {
        mView.clearList();
        mView.showProgress();

        // Requires a customer in the session for its id, and the located list is passed to the
        // view without further processing.
        mSubscription = mGetCommercesByFranchiseUsecase.executeWithLocation(BuildConfig.WLGROUPID, IxberioSession.getInstance().getCustomer().getId(), latLng)
                .subscribe(commercesDTOs -> {
                            mView.hideProgress();
                            mView.setCommerces(commercesDTOs);
                        },
                        error -> {
                            mView.hideProgress();
                            mView.showErrorDialog(R.string.error_default);
                        });
    }

    /**
     * Unlike the located variant, no position is sent, and the list is shown in the order the use
     * case returns it.
     */
    public void searchAllCommerces() {
        mView.clearList();

        mSubscription = mGetCommercesByFranchiseUsecase.execute(BuildConfig.WLGROUPID, IxberioSession.getInstance().getCustomer().getId())
                .subscribe(commercesDTOs -> {
                            mView.hideProgress();
                            mView.setCommerces(commercesDTOs);
                        },
                        error -> {
                            mView.hideProgress();
                            mView.showErrorDialog(R.string.error_default);
                        });
    }

    public void searchCommercesByQuery(String query){
        mView.clearList();

        String[] criteria = new String[] {"name"
                , "active"
                , "shortDescription"
                , "location"
                , "category"
                , "address"
                , "promotions"
                , "points"
                , "whiteLabelGroupId"
                , "photos"
        };

        // Results stream in one commerce at a time, and those whose group id does not contain the
        // build's group id are dropped. toList gathers the rest into a single list for the view,
        // and on failure the view shows the no-commerces message.
        mSubscription = mSearchCommercesUsecase.executeByQuery(query, IxberioSession.getInstance().getCustomer().getId(), criteria)
                .filter(commerceDTO -> commerceDTO.getWhiteLabelGroupId().contains(BuildConfig.WLGROUPID))
                .toList()
                .subscribe(commercesDTOs -> {
                            mView.hideProgress();
                            mView.setCommerces(commercesDTOs);
                        },
                        error -> {
                            mView.hideProgress();
                            mView.showErrorDialog(R.string.no_commerces);
                        });
    }

    @Override
    public void attachView(View view) {
        mView = (FavoriteCommercesListView) view;
    }

    /*
     *  SearchView.OnCloseListener and SearchView.OnQueryTextListener implementation
     */

    @Override
    public boolean onClose() {
        // Returning false lets the SearchView go on to clear and dismiss itself.
        searchAllCommerces();

        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A null or empty submit falls back to the full listing instead of running an empty
        // search.
        if (query != null && !query.equals("")) {
            searchCommercesByQuery(query);
        } else {
            searchAllCommerces();
        }

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Reloads only when the text is cleared, and returning false leaves the SearchView's
        // default handling in place.
        if (newText.equals("")) {
            searchAllCommerces();
        }

        return false;
    }

    /*
     *  CommerceAdapter.CommerceSelectedListener implementation
     */

    @Override
    public void onCommerceSelected(CommerceDTO item) {
        // Selecting a commerce leads to the account confirmation screen for that commerce, not to
        // its detail view.
        mView.showConfirmationAccountScreen(item);
    }
}
