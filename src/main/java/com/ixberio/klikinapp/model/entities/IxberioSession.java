/*
 * Process-wide holder of the current token and customer. It is filled after sign-in and emptied by
 * invalidate(), which IxberioApplication calls on InvalidSessionEvent.
 */
package com.ixberio.klikinapp.model.entities;

public class IxberioSession {

    /**
     * Created eagerly once, so getInstance always returns the same object.
     */
    private static final IxberioSession INSTANCE = new IxberioSession();

    private String mToken;
    private CustomerDTO mCustomer;

    public static IxberioSession getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public CustomerDTO getCustomer() {
        return mCustomer;
    }

    public void setCustomer(CustomerDTO customer) {
        mCustomer = customer;
    }

    public void invalidate() {
        mToken = null;
        mCustomer = null;
    }
}
