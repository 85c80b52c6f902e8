/*
 * Receives a task's decoded result, which is null when the request failed.
 */
package com.sellelix.androidtestapp;

public interface ResultListener<T> {
    public void onResult(T res);
}
