/*
 * Dagger builds the app's object graph from this component. Its module binds each repository
 * interface to its REST data source, and the component exposes the security repository, both
 * commerce list presenters and the QR check use case. IxberioApplication creates it once with
 * DaggerAppComponent.create(). Nothing here is scoped, so each provision call builds a new object.
 */
package com.ixberio.klikinapp;

import com.ixberio.klikinapp.domain.qrcodes.CheckQrUsecase;
import com.ixberio.klikinapp.model.repository.CommercesRepository;
import com.ixberio.klikinapp.model.repository.QrCodesRepository;
import com.ixberio.klikinapp.model.repository.SecurityRepository;
import com.ixberio.klikinapp.model.rest.datasources.CommercesRestDataSource;
import com.ixberio.klikinapp.model.rest.datasources.QrCodesRestDataSource;
import com.ixberio.klikinapp.model.rest.datasources.SecurityRestDataSource;
import com.ixberio.klikinapp.mvp.presenters.CommercesListPresenter;
import com.ixberio.klikinapp.mvp.presenters.FavoriteCommercesListPresenter;

import dagger.Binds;
import dagger.Component;
import dagger.Module;

@Component(modules = AppComponent.RepositoriesModule.class)
public interface AppComponent {

    SecurityRepository securityRepository();

    CommercesListPresenter commercesListPresenter();

    FavoriteCommercesListPresenter favoriteCommercesListPresenter();

    CheckQrUsecase checkQrUsecase();

    @Module
    abstract class RepositoriesModule {

        @Binds
        abstract SecurityRepository securityRepository(SecurityRestDataSource dataSource);

        @Binds
        abstract CommercesRepository commercesRepository(CommercesRestDataSource dataSource);

        @Binds
        abstract QrCodesRepository qrCodesRepository(QrCodesRestDataSource dataSource);
    }
}
