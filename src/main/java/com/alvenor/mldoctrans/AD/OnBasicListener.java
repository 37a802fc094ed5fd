/*
 * Callback that takes a success flag and a message or result path.
 */
package com.alvenor.mldoctrans.AD;

public interface OnBasicListener {
    void result(boolean isOk, String msg);
}
