/*
 * Screen operations that a commerce list presenter drives: clearing and filling the list,
 * progress, error dialogs and showing one commerce.
 */
package com.ixberio.klikinapp.mvp.views;

import com.ixberio.klikinapp.model.entities.CommerceDTO;

import java.util.List;

public interface CommercesListView extends View {

    void clearList();

    void showProgress();

    void hideProgress();

    void setCommerces(List<CommerceDTO> commerces);

    void showErrorDialog(int messageId);

    void showCommerce(CommerceDTO commerce);
}
