/*
 * Presents the commerce list for the view through three loads: the franchise listing with a
 * location, the franchise listing without one, and a free-text search. Each load clears the list,
 * shows progress, and passes its results through a shared function that sets each commerce's
 * distance from the stored user position and then sorts by distance. The search-view callbacks
 * send a close, an empty text or an empty submit back to the full listing, and a non-empty submit
 * to the query search. attachView must run before any load, because every load calls methods on
 * mView.
 */
package com.ixberio.klikinapp.mvp.presenters;

import android.location.Location;

import androidx.appcompat.widget.SearchView;

import com.google.android.gms.maps.model.LatLng;
import com.ixberio.klikinapp.BuildConfig;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.domain.commerces.GetCommercesByFranchiseUsecase;
import com.ixberio.klikinapp.domain.commerces.SearchCommercesUsecase;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.model.entities.IxberioSession;
import com.ixberio.klikinapp.mvp.views.CommercesListView;
import com.ixberio.klikinapp.mvp.views.View;
import com.ixberio.klikinapp.views.adapters.CommerceAdapter;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Func1;

public class CommercesListPresenter extends BasePresenter implements CommerceAdapter.CommerceSelectedListener,
        SearchView.OnCloseListener, SearchView.OnQueryTextListener {

    private final GetCommercesByFranchiseUsecase mGetCommercesByFranchiseUsecase;
    private final SearchCommercesUsecase mSearchCommercesUsecase;

    private CommercesListView mView;
    /**
     * Set only by searchAllCommercesWithLocation, and null until then; the other loads reuse the
     * last stored position.
     */
    private LatLng mCurrentUserPosition;

    /**
     * Runs when results arrive, so it uses whatever position is stored at that moment. With the
     * user at (40.0, -3.0) and a commerce at (40.0, -3.01), distanceTo gives about 853 m, which
     * the int cast truncates. Null entries and commerces with latitude or longitude exactly 0 are
     * skipped and keep their previous distance. Without a user position, the distance is set to
     * null.
     */
    private final Func1<List<CommerceDTO>, List<CommerceDTO>> distanceToCommercesMapFunction = commercesDTOs -> {
        Location currentPosition = null;
        if (mCurrentUserPosition != null) {
            currentPosition = new Location("");
            currentPosition.setLatitude(mCurrentUserPosition.latitude);
            currentPosition.setLongitude(mCurrentUserPosition.longitude);
        }

        for (CommerceDTO commerceDTO : commercesDTOs) {
            if (commerceDTO != null && commerceDTO.getLatitude() != 0 && commerceDTO.getLongitude() != 0) {
                Location commercePosition = new Location("");
                commercePosition.setLatitude(commerceDTO.getLatitude());
                commercePosition.setLongitude(commerceDTO.getLongitude());

                if(currentPosition != null)
                    commerceDTO.setDistance((int) currentPosition.distanceTo(commercePosition));
                else
                    commerceDTO.setDistance(null);
            }
        }

        // The returned list is whatever CommerceDTO.sortByDistance produces from the updated list.
        return CommerceDTO.sortByDistance(commercesDTOs);
    };

    @Inject
    public CommercesListPresenter(GetCommercesByFranchiseUsecase getCommercesByFranchiseUsecase, SearchCommercesUsecase searchCommercesUsecase) {
        mGetCommercesByFranchiseUsecase = getCommercesByFranchiseUsecase;
        mSearchCommercesUsecase = searchCommercesUsecase;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void attachView(View view) {
        mView = (CommercesListView) view;
    }

    public void searchAllCommercesWithLocation(LatLng currentLocation) {
        mView.clearList();
        mView.showProgress();

        // The position is stored before subscribing so that the map function sees this location
        // and not a previous one.
        mCurrentUserPosition = currentLocation;

        // Requires a customer in the session, because its id is read directly; each new load
        // replaces the previous value of mSubscription.
        mSubscription = mGetCommercesByFranchiseUsecase.executeWithLocation(BuildConfig.WLGROUPID, IxberioSession.getInstance().getCustomer().getId(), currentLocation)
                .map(distanceToCommercesMapFunction)
                .subscribe(commercesDTOs -> {
                    mView.hideProgress();
                    mView.setCommerces(commercesDTOs);
                },
                error -> {
                    mView.hideProgress();
                    mView.showErrorDialog(R.string.error_default);
                });
    }

    public void searchAllCommerces() {
        mView.clearList();
        mView.showProgress();

        mSubscription = mGetCommercesByFranchiseUsecase.execute(BuildConfig.WLGROUPID, IxberioSession.getInstance().getCustomer().getId())
                .map(distanceToCommercesMapFunction)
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
        mView.showProgress();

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

        // The search emits commerces one at a time, and only those whose group id contains the
        // build's group id pass. toList then collects them into one list so the distance function
        // can run on it. On failure, the view shows the no-commerces message rather than the
        // default error.
        mSubscription = mSearchCommercesUsecase.executeByQuery(query, IxberioSession.getInstance().getCustomer().getId(), criteria)
                .filter(commerceDTO -> commerceDTO.getWhiteLabelGroupId().contains(BuildConfig.WLGROUPID))
                .toList()
                .map(distanceToCommercesMapFunction)
                .subscribe(commercesDTOs -> {
                            mView.hideProgress();
                            mView.setCommerces(commercesDTOs);
                        },
                        error -> {
                            mView.hideProgress();
                            mView.showErrorDialog(R.string.no_commerces);
                        });
    }

    /*
     *  CommerceAdapter.CommerceSelectedListener implementation
     */

    @Override
    public void onCommerceSelected(CommerceDTO item) {
        mView.showCommerce(item);
    }

    /*
     *  SearchView.OnCloseListener and SearchView.OnQueryTextListener implementation
     */

    @Override
    public boolean onClose() {
        // Returning false keeps the SearchView's default close behaviour of clearing and
        // dismissing the field.
        searchAllCommerces();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (query != null && !query.equals("")) {
            searchCommercesByQuery(query);
        } else {
            searchAllCommerces();
        }

        // Returning true marks the submit as handled, so the SearchView skips its default action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only clearing the text reloads the full listing; typing alone never searches, so the
        // query runs only on submit.
        if (newText.equals("")) {
            searchAllCommerces();
        }
        return false;
    }
}
