/*
 * Stand-in for Google Play services' Task listener (not served here).
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
