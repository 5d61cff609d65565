/*
 * Contract for a use case with no parameters that yields its result as an Observable.
 */
package com.ixberio.klikinapp.domain;

import rx.Observable;

public interface Usecase<T> {

    Observable<T> execute();
}
