/*
 * A favorites list view that can also ask the customer to confirm an account at a commerce.
 */
package com.ixberio.klikinapp.mvp.views;

import com.ixberio.klikinapp.model.entities.CommerceDTO;

public interface FavoriteCommercesListView extends CommercesListView {

    void showConfirmationAccountScreen(CommerceDTO commerce);
}
