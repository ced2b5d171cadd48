// Stand-in for Facebook's FacebookCallback: the outcome of a stand-in login or share.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
