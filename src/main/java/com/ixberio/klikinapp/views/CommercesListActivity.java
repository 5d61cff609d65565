/*
 * The commerce list screen, in normal or favorites mode depending on an intent extra. On creation
 * it reads the last GPS location when permission allows, takes the matching presenter from the
 * component, binds it to the list and search box, and starts a search with or without location.
 * After that, the presenter calls back through the view methods to show progress, rows and
 * dialogs.
 */
package com.ixberio.klikinapp.views;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.google.android.gms.maps.model.LatLng;
import com.ixberio.klikinapp.IxberioApplication;
import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.mvp.presenters.BasePresenter;
import com.ixberio.klikinapp.mvp.presenters.CommercesListPresenter;
import com.ixberio.klikinapp.mvp.presenters.FavoriteCommercesListPresenter;
import com.ixberio.klikinapp.mvp.views.FavoriteCommercesListView;
import com.ixberio.klikinapp.views.adapters.CommerceAdapter;

import java.util.List;

public class CommercesListActivity extends AppCompatActivity implements FavoriteCommercesListView {

    /**
     * When true, the screen shows favorites and hides the button that opens them.
     */
    public static final String EXTRA_FAVORITES = "favorites";

    /**
     * Created in bind(), so every view method that uses it depends on onCreate having bound a
     * presenter.
     */
    private CommerceAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commerces_list);
        // Without the fine location permission no location is read. getLastKnownLocation can still
        // return null when there is no fix, and both cases lead to the search without location.
        Location location = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ? null
                : ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        LatLng latLng = location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());

        if (getIntent().getBooleanExtra(EXTRA_FAVORITES, false)) {
            // Hidden so the favorites screen cannot open another favorites screen.
            findViewById(R.id.favorites).setVisibility(View.GONE);
            FavoriteCommercesListPresenter presenter = IxberioApplication.getComponent().favoriteCommercesListPresenter();
            bind(presenter);
            if (latLng != null) presenter.searchAllCommercesWithLocation(latLng);
            else presenter.searchAllCommerces();
        } else {
            // Starts this same activity class again with the favorites extra set to true.
            findViewById(R.id.favorites).setOnClickListener(v -> startActivity(new Intent(this, getClass()).putExtra(EXTRA_FAVORITES, true)));
            CommercesListPresenter presenter = IxberioApplication.getComponent().commercesListPresenter();
            bind(presenter);
            if (latLng != null) presenter.searchAllCommercesWithLocation(latLng);
            else presenter.searchAllCommerces();
        }
    }

    /**
     * The intersection bound lets one method bind either presenter, since each must be a
     * presenter, a row tap listener and both search listeners.
     */
    private <P extends BasePresenter & CommerceAdapter.CommerceSelectedListener
            & SearchView.OnQueryTextListener & SearchView.OnCloseListener> void bind(P presenter) {
        // The view is attached before onCreate, so the presenter already holds this activity when
        // its own setup runs.
        presenter.attachView(this);
        presenter.onCreate();
        mAdapter = new CommerceAdapter(this, presenter);
        ((ListView) findViewById(R.id.list)).setAdapter(mAdapter);
        SearchView searchView = findViewById(R.id.search);
        // Typed queries and closing the search box are forwarded to the presenter.
        searchView.setOnQueryTextListener(presenter);
        searchView.setOnCloseListener(presenter);
    }

    private void showDialog(CharSequence title, CharSequence message) {
        // The OK button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void clearList() {
        mAdapter.clear();
    }

    @Override
    public void showProgress() {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        findViewById(R.id.progress).setVisibility(View.GONE);
    }

    @Override
    public void setCommerces(List<CommerceDTO> commerces) {
        // Clearing first makes each call replace the rows instead of adding to them.
        mAdapter.clear();
        mAdapter.addAll(commerces);
    }

    @Override
    public void showErrorDialog(int messageId) {
        showDialog(getString(R.string.error), getString(messageId));
    }

    @Override
    public void showCommerce(CommerceDTO commerce) {
        // The title is the name and the message puts description and address on two lines, such as
        // Retiro with "Pizza\nAlcala 90".
        showDialog(commerce.getName(), commerce.getShortDescription() + "\n" + commerce.getAddress());
    }

    @Override
    public void showConfirmationAccountScreen(CommerceDTO commerce) {
        showDialog(getString(R.string.account_confirmation), getString(R.string.account_confirmation_message, commerce.getName()));
    }
}
