/*
 * Last hop of the employer info chain: on the UI thread it skips a finishing activity and
 * otherwise hands the stored response to bridgeApplyEmployerInfo.
 */
package com.dranetro.common.ui.activities;

class EmployerInfoUiApplier implements Runnable
{
    final EmployerInfoUiPoster poster;

    EmployerInfoUiApplier(EmployerInfoUiPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        if (this.poster.callback.activity.isFinishingOrDestroyed())
        {
            return;
        }
        StartActivity.bridgeApplyEmployerInfo(this.poster.callback.activity, this.poster.response);
    }
}
