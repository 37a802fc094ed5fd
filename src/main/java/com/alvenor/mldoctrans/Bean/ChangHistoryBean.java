/*
 * Event object with one flag, fixed in the constructor and read through isChange().
 */
package com.alvenor.mldoctrans.Bean;

// EventBus event: history records changed.
public class ChangHistoryBean {
    private boolean isChange;

    public ChangHistoryBean(boolean isChange) {
        this.isChange = isChange;
    }

    public boolean isChange() {
        return isChange;
    }
}
