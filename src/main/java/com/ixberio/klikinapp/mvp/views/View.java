/*
 * Marker type for anything a presenter can attach to.
 */
package com.ixberio.klikinapp.mvp.views;

public interface View {
}
