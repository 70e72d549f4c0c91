/*
 * One pass of the banner impression check: a visible, uncovered banner raises bannerMgr.D, and
 * reaching InnerImpressionUtils.getValidCount(bannerMgr.r) calls bannerMgr.e(). Every other
 * outcome goes to InnerBannerMgr.a(bannerMgr).
 */
package app.adx.ui;

import com.tp.adx.sdk.InnerBannerMgr;
import com.tp.common.InnerImpressionUtils;

public final class BannerImpressionChecker implements Runnable {

    public final InnerBannerMgr bannerMgr;

    public BannerImpressionChecker(InnerBannerMgr banner) {
        bannerMgr = banner;
    }

    @Override
    public void run() {
        // With no view in h there is nothing to measure, so the pass ends without rescheduling.
        if (bannerMgr.h == null) {
            return;
        }
        // A pass counts only when the visibility requirement is met and the cover test fails,
        // using t's width and height.
        if (!(InnerImpressionUtils.needViewVisible(bannerMgr.r) && !InnerBannerMgr.a(bannerMgr.h, bannerMgr.t))
                && !InnerImpressionUtils.isCover(bannerMgr.h, bannerMgr.r, bannerMgr.t.getW(), bannerMgr.t.getH())) {
            bannerMgr.D++;
            if (bannerMgr.D >= InnerImpressionUtils.getValidCount(bannerMgr.r)) {
                bannerMgr.e();
                return;
            }
        }
        InnerBannerMgr.a(bannerMgr);
    }
}
