// Stand-in for the com.youyi view kit's confirm-button callback.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
