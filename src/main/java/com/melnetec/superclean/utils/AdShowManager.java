/*
 * Loads ads through the SDK into an id-keyed cache and shows them on demand, with every load gated
 * by AppStateManager's ad switch. Full-video and interstitial ads must be preloaded first: their
 * show methods return false on a cache miss and never start a load. Native express ads can also be
 * loaded and shown in one step when nothing is cached. A shown ad is removed from the cache right
 * after show is called, and the typed fields are written by load callbacks and cleared after each
 * show.
 */
package com.melnetec.superclean.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.common.android.library_common.util.DensityUtil;
import com.melnetec.superclean.base.AppStateManager;
import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdResponse;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.List;

/**
 * 广告加载与展示：按广告位 id 缓存已加载的广告，展示后从缓存移除
 * */
public class AdShowManager {
    /**
     * Filled only by the load callbacks; holds one ad per id, and a later load for the same id
     * replaces the earlier one.
     */
    private ArrayMap<String, AdResponse> adCache;
    private AdFullVideoResponse  fullVideoAd;
    private AdNativeExpressResponse nativeExpressAd;
    private AdInterstitialResponse interstitialAd;
    private static final long AD_CACHE_TTL_MS = 45 * 60 * 1000;



    private AdShowManager() {
        adCache = new ArrayMap<>();
    }

    /**
     * Holder-class singleton; the private constructor keeps other code from creating a second
     * instance with its own cache.
     */
    public static AdShowManager getInstance() {
        return ShowManagerHolder.instance;
    }

    private static final class ShowManagerHolder {
        private static final AdShowManager instance = new AdShowManager();
    }

    /** 插屏预加载 */
    public void preloadInterstitial(Context context, String adId) {
        loadInterstitial(context, adId);
    }

    /** 插屏展示逻辑 */
    public boolean showInterstitial(Activity activity, String adId, final AdShowCloseCallback callback) {
        // A cached ad of another type under this id counts as a miss and is left in place.
        if (adCache.get(adId) instanceof AdInterstitialResponse) {
            interstitialAd = (AdInterstitialResponse) adCache.get(adId);
        } else {
            return false;
        }
        if (interstitialAd != null) {
            interstitialAd.show(activity, new AdInterstitialResponse.AdInterstitialInteractionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdDismiss() {
                    if (callback != null) {
                        // Interstitial close and show error both report false; the full-video
                        // listener below reports true.
                        callback.onAdClosed(false);
                    }
                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdShowError(int errorCode, String errorMsg) {
                    if (callback != null) {
                        callback.onAdClosed(false);
                    }
                }
            });
            // The entry is removed right after show is requested, not on dismiss, so the same
            // cached ad is not shown twice.
            interstitialAd=null;
            adCache.remove(adId);
            return true;
        } else {
            return false;
        }
    }



    /** 插屏加载逻辑 */
    private void loadInterstitial(Context context, String adId) {
        // With ads disabled no load starts and the cache is unchanged, so a later showInterstitial
        // for this id returns false.
        if (!AppStateManager.getInstance().isAdEnabled()) {
            return;
        }
        float adWidth = DensityUtil.px2dp(context, UIUtil.getScreenWidth(context) - 2 * DensityUtil.dp2px(context, 40));
        // 插屏广告宽度（dp）为屏幕宽度减去两侧各 40dp 边距
        com.qb.adsdk.q adSlot = com.qb.adsdk.q.i()
                .a(adWidth, -2.0F)
                .a();
        com.qb.adsdk.u.d(context, adId, adSlot, new AdLoadListener<AdInterstitialResponse>() {
            @Override
            public void onLoaded(AdInterstitialResponse adResponse) {
                interstitialAd = adResponse;
                adCache.put(adId, interstitialAd);
            }

            @Override
            public void onError(String errorCode, int subErrCode, String errorMsg) {
            }
        });
    }

    /** 全屏视频预加载 */
    public void preloadFullVideo(Context context, String adId) {
        loadFullVideo(context,  adId);
    }

    /** 全屏视频展示逻辑 */
    public boolean showFullVideo(Activity activity, String adId, final AdShowCloseCallback callback) {
        if (adCache.get(adId) instanceof AdFullVideoResponse) {
            fullVideoAd = (AdFullVideoResponse) adCache.get(adId);
        } else {
            return false;
        }
        if (fullVideoAd != null) {
            fullVideoAd.show(activity, new AdFullVideoResponse.AdFullVideoInteractionListener() {

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onAdDismiss() {
                    if (callback != null) {
                        callback.onAdClosed(true);
                    }
                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onSkip() {

                }

                @Override
                public void onAdShowError(int errorCode, String errorMsg) {
                    if (callback != null) {
                        callback.onAdClosed(true);
                    }
                }
            });
            fullVideoAd = null;
            adCache.remove(adId);
            return true;
        } else {
            return false;
        }
    }

    /** 全屏视频加载逻辑 */
    private void loadFullVideo(Context context, String adId) {
        if (!AppStateManager.getInstance().isAdEnabled()) {
            return;
        }
        com.qb.adsdk.u.c(context, adId, null, new AdLoadListener<AdFullVideoResponse>() {
            @Override
            public void onLoaded(AdFullVideoResponse adResponse) {
                fullVideoAd = adResponse;
                adCache.put(adId, fullVideoAd);
            }

            @Override
            public void onError(String errorCode, int subErrCode, String errorMsg) {
            }


        });
    }


    /**
     * A cache hit shows at once and removes the entry. A miss loads a fresh ad straight into the
     * container without caching it, unless ads are disabled, and there is no return value to tell
     * these apart.
     */
    public void showNativeExpress(final ViewGroup container, String adId, final AdNativeExpressResponse.AdNativeExpressInteractionListener listener) {
        if (adCache.get(adId)!= null) {
            // The entry is cast without a type check, so ids passed here must only ever hold
            // native express ads in the cache.
            nativeExpressAd = (AdNativeExpressResponse) adCache.get(adId);
            nativeExpressAd.show(container, listener);
            nativeExpressAd=null;
            adCache.remove(adId);
        } else {
            loadAndShowNativeExpress(container, adId, listener);
        }
    }

    /** 信息流预加载 */
    public void preloadNativeExpress(Context context, String adId) {
        loadNativeExpress(context,  adId);
    }

    /** 信息流加载逻辑 */
    private void loadNativeExpress(Context context, String adId) {
        if (!AppStateManager.getInstance().isAdEnabled()) {
            return;
        }
        // Worked example: a 1080 px screen at density 3 gives 15 dp = 45 px, 1080 − 90 = 990 px,
        // which is 330 dp.
        float adWidth = DensityUtil.px2dp(context, UIUtil.getScreenWidth(context) - 2 * DensityUtil.dp2px(context, 15));
        // 信息流广告宽度（dp）为屏幕宽度减去两侧各 15dp 边距，加载 1 条
        com.qb.adsdk.q adSlot = com.qb.adsdk.q.i()
                .a(adWidth, -2.0F)
                .a(1).a();
        com.qb.adsdk.u.e(context, adId, adSlot, new AdLoadListener<List<AdNativeExpressResponse>>() {
            @Override
            public void onLoaded(List<AdNativeExpressResponse> adResponses) {
                // Only the first returned ad is cached.
                nativeExpressAd = adResponses.get(0);
                adCache.put(adId, nativeExpressAd);

            }

            @Override
            public void onError(String errorCode, int subErrCode, String errorMsg) {
            }


        });
    }


    private void loadAndShowNativeExpress(final ViewGroup container, String adId, final AdNativeExpressResponse.AdNativeExpressInteractionListener listener) {
        if (!AppStateManager.getInstance().isAdEnabled()) {
            return;
        }
        // Here the width is kept in pixels with 40 dp margins and converted to dp inside the
        // builder call, not the 15 dp margins used by loadNativeExpress.
        float adWidth = UIUtil.getScreenWidth(container.getContext()) - 2 * DensityUtil.dp2px(container.getContext(), 40);
        com.qb.adsdk.q adSlot = com.qb.adsdk.q.i()
                .a(DensityUtil.px2dp(container.getContext(), adWidth), -2.0F)
                .a(1)
                .a();

        com.qb.adsdk.u.e(container.getContext(), adId, adSlot, new AdLoadListener<List<AdNativeExpressResponse>>() {
            @Override
            public void onLoaded(List<AdNativeExpressResponse> adResponses) {
                // The fresh ad is shown directly and never cached, so the next showNativeExpress
                // for this id loads again.
                adResponses.get(0).show(container, listener);
            }

            @Override
            public void onError(String errorCode, int subErrCode, String errorMsg) {
                if (container != null) {
                    // INVISIBLE hides the container but keeps its layout space.
                    container.setVisibility(View.INVISIBLE);
                }
            }


        });
    }


    /**
     * 统一的广告关闭回调接口
     * 用于处理广告关闭后的逻辑
     */
    public interface AdShowCloseCallback {
        /**
         * AdPreloadManager.showInterstitial also takes this type, so one implementation serves
         * both managers.
         */
        void onAdClosed(boolean isSuccess);
    }


}
