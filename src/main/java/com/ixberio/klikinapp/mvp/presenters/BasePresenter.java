/*
 * Base for presenters: it holds a subscription for subclasses, an optional onCreate hook and view
 * attachment.
 */
package com.ixberio.klikinapp.mvp.presenters;

import com.ixberio.klikinapp.mvp.views.View;

import rx.Subscription;

public abstract class BasePresenter {

    protected Subscription mSubscription;

    public void onCreate() {
    }

    public abstract void attachView(View view);
}
