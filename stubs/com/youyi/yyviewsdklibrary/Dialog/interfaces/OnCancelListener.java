// Stand-in for the com.youyi view kit's cancel-button callback.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnCancelListener {
    void onCancel();
}
