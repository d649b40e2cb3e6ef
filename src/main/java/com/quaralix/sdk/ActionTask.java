/*
 * Wraps an ad data proxy in a task of kind 6 whose execute step simply calls finish, ending the
 * task at once.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.impl.view.YoDataProxy;

public final class ActionTask extends BaseActionTask {

    public ActionTask(YoDataProxy proxy) {
        super(6, proxy);
    }

    @Override
    public final void execute() {
        finish();
    }
}
