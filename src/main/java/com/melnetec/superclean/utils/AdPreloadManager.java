/*
 * Keeps at most one loaded ad per ad id in an in-memory map, filled by three preload methods and
 * drained by three show methods. Each preload passes the SDK call a listener that, on success,
 * puts the ad under its id and, in the WithEvent variants, posts an ET_ADShow event on the default
 * EventBus; a failed load posts the same event type with the id suffixed. A show method goes ahead
 * only if the entry for the id has the matching response type; it then displays the ad, removes
 * the entry and returns true. The maps and the three typed ad fields are plain ArrayMaps and
 * fields with no synchronization, shared by load callbacks and show calls.
 */
package com.melnetec.superclean.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.common.android.library_common.util.DensityUtil;
import com.melnetec.superclean.bean.eventtypes.ET_ADShow;
import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdResponse;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 广告预加载：按广告位 id 缓存已加载的广告，并通过 EventBus 通知加载结果
 * */
public class AdPreloadManager {

    /**
     * One ad per id: a second successful load for the same id replaces the first. Entries leave
     * the map once shown or once handed back through storeToCache.
     */
    private ArrayMap<String, AdResponse> adCache = new ArrayMap<>();
    // 广告位 id -> 是否获取失败（只更新已有的条目）
    private ArrayMap<String, Boolean> adFailedMap = new ArrayMap<>();
    private AdFullVideoResponse fullVideoAd;
    private AdInterstitialResponse interstitialAd;
    private AdNativeExpressResponse nativeExpressAd;

    /**
     * Holder-class idiom: the JVM creates the instance when PreloadManagerHolder is first
     * initialized, on the first getInstance call, and class initialization makes that creation
     * thread-safe.
     */
    public static AdPreloadManager getInstance() {
        return PreloadManagerHolder.instance;
    }

    private static final class PreloadManagerHolder {
        private static final AdPreloadManager instance = new AdPreloadManager();
    }


    /**
     * Hands a cached full-video or interstitial ad to its own storeToCache and drops it from this
     * map; native express entries and unknown ids are left untouched. The fullVideoAd or
     * interstitialAd field still holds the last reference afterwards.
     */
    public void storeAdToCache(String adId) {
        if (adCache.get(adId) instanceof AdFullVideoResponse) {
            fullVideoAd = (AdFullVideoResponse) adCache.get(adId);
            if (fullVideoAd != null) {
                fullVideoAd.storeToCache();
                adCache.remove(adId);
            }
        } else if (adCache.get(adId) instanceof AdInterstitialResponse) {
            interstitialAd = (AdInterstitialResponse) adCache.get(adId);
            if (interstitialAd != null) {
                interstitialAd.storeToCache();
                adCache.remove(adId);
            }
        }


    }

    /**
     * Returns true only when an AdFullVideoResponse is cached for adId and activity is non-null;
     * the entry is removed right after show is requested, before any listener event arrives. A
     * null activity sends the ad to storeToCache, removes it and returns false. The callback
     * receives true both on dismiss and on a show error, so a caller cannot tell the two apart.
     */
    public boolean showFullVideo(Activity activity, String adId, final AdCloseCallback callback) {
        if (adCache.get(adId) instanceof AdFullVideoResponse) {
            fullVideoAd = (AdFullVideoResponse) adCache.get(adId);
        } else {
            return false;
        }
        if (fullVideoAd != null) {
            if(activity!=null){
                fullVideoAd.show(activity, new AdFullVideoResponse.AdFullVideoInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onSkip() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdDismiss() {
                        if (callback != null) {
                            callback.onAdClosed(true);
                        }
                    }

                    @Override
                    public void onAdShowError(int i, String s) {
                        if (callback != null) {
                            callback.onAdClosed(true);
                        }
                    }
                });
                // Only an id already present in adFailedMap is updated; nothing in this class adds
                // keys to that map.
                if(adFailedMap.get(adId)!=null){
                    adFailedMap.put(adId, false);
                }
                // Clearing the field and the entry here means a second call for the same id
                // returns false until a new load succeeds.
                fullVideoAd = null;
                adCache.remove(adId);
                return true;
            }else{
                fullVideoAd.storeToCache();
                fullVideoAd = null;
                adCache.remove(adId);
            }

        } else {
            adCache.remove(adId);
            if(adFailedMap.get(adId)!=null){
                adFailedMap.put(adId,true);
            }
        }
        return false;
    }


    /**
     * Takes AdShowManager's callback type and reports false on both dismiss and show error,
     * whereas showFullVideo and showNativeExpress report true.
     */
    public boolean showInterstitial(Activity activity, String adId, final AdShowManager.AdShowCloseCallback callback) {
        if (adCache.get(adId) instanceof AdInterstitialResponse) {
            interstitialAd = (AdInterstitialResponse) adCache.get(adId);
        } else {
            return false;
        }
        if (interstitialAd != null) {
            // The field is cleared below before a later show error comes in.
            final AdInterstitialResponse shownAd = interstitialAd;
            interstitialAd.show(activity, new AdInterstitialResponse.AdInterstitialInteractionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdDismiss() {
                    if (callback != null) {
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
                        // After the callback has been told, the ad that failed to show is passed
                        // to storeToCache.
                        shownAd.storeToCache();
                    }
                }
            });
            if(adFailedMap.get(adId)!=null){
                adFailedMap.put(adId,false);
            }
            interstitialAd=null;
            adCache.remove(adId);
            return true;
        } else {
            adCache.remove(adId);
            if(adFailedMap.get(adId)!=null){
                adFailedMap.put(adId,true);
            }
        }
        return false;
    }





    /**
     * Makes the container VISIBLE before showing into it; a null container sends the ad to
     * storeToCache and returns false, as showFullVideo does for a null activity.
     */
    public boolean showNativeExpress(final ViewGroup container, String adId, final AdCloseCallback callback) {
        if (adCache.get(adId) instanceof AdNativeExpressResponse) {
            nativeExpressAd = (AdNativeExpressResponse) adCache.get(adId);
        } else {
            return false;
        }
        if (nativeExpressAd != null) {
            if(container!=null){
                container.setVisibility(View.VISIBLE);
                nativeExpressAd.show(container, new AdNativeExpressResponse.AdNativeExpressInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdShowError(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onAdClosed(true);
                        }
                    }

                    @Override
                    public void onAdDismiss(AdNativeExpressResponse ad) {
                        if (callback != null) {
                            callback.onAdClosed(true);
                        }
                    }

                });
                if(adFailedMap.get(adId)!=null){
                    adFailedMap.put(adId, false);
                }
                nativeExpressAd=null;
                adCache.remove(adId);
                return true;
            }else{
                //放入缓存
                nativeExpressAd.storeToCache();
                nativeExpressAd=null;
                adCache.remove(adId);
            }

        } else {
            adCache.remove(adId);
            if(adFailedMap.get(adId)!=null){
                adFailedMap.put(adId, true);
            }
        }
        return false;
    }



    /**
     * 统一的广告关闭回调接口
     * 用于处理广告关闭后的逻辑
     */
    public  interface AdCloseCallback {
        /**
         * isSuccess is true from showFullVideo and showNativeExpress, on both close and show
         * error.
         */
        void onAdClosed(boolean isSuccess);
    }

    public interface AdStatusCallback {

        void onResult(boolean isAvailable);
    }




    /*============== EventBus Preload ==================*/

    public void preloadFullVideoWithEvent(Context context, String adId) {
        // One event object is created per call and captured by the listener, so its adId is set
        // only when the load finishes.
        ET_ADShow  adShowEvent=new ET_ADShow();
        com.qb.adsdk.u.c(context, adId, null, new AdLoadListener<AdFullVideoResponse>() {
            @Override
            public void onLoaded(AdFullVideoResponse adResponse) {
                if(adResponse!=null){
                    // A null response posts nothing, so a subscriber waiting on this id receives
                    // neither a success nor an error event.
                    adCache.put(adId, adResponse);
                    adShowEvent.setAdId(adId);
                    EventBus.getDefault().post(adShowEvent);
                }
            }

            @Override
            public void onError(String errorCode, int subErrCode, String errorMsg) {
                // Failure is signalled by suffix: for id "f30" subscribers receive
                // "f30AD_LOAD_ERROR" instead of "f30".
                adShowEvent.setAdId(adId+"AD_LOAD_ERROR");
                EventBus.getDefault().post(adShowEvent);
            }
        });
    }

    public void preloadInterstitialWithEvent(Context context, String adId) {
        // Worked example: a 1080 px wide screen at density 3 gives 40 dp = 120 px, 1080 − 240 =
        // 840 px, converted back to 280 dp for the slot builder.
        float adWidth = DensityUtil.px2dp(context, UIUtil.getScreenWidth(context) - 2 * DensityUtil.dp2px(context, 40));
        // 插屏广告宽度（dp）为屏幕宽度减去两侧各 40dp 边距
        com.qb.adsdk.q adSlot = com.qb.adsdk.q.i()
                .a(adWidth, -2.0F)
                .a();
        ET_ADShow  adShowEvent=new ET_ADShow();
        com.qb.adsdk.u.d(context, adId, adSlot, new AdLoadListener<AdInterstitialResponse>() {
            @Override
            public void onLoaded(AdInterstitialResponse adResponse) {

                if (adResponse != null) {
                    adCache.put(adId, adResponse);
                    adShowEvent.setAdId(adId);
                    EventBus.getDefault().post(adShowEvent);
                }
            }

            @Override
            public void onError(String errorCode, int subErrCode, String errorMsg) {
                adShowEvent.setAdId(adId+"AD_LOAD_ERROR");
                EventBus.getDefault().post(adShowEvent);
            }
        });
    }

    public void preloadNativeExpressWithEvent(Context context, String adId) {
        float adWidth = DensityUtil.px2dp(context, UIUtil.getScreenWidth(context) - 2 * DensityUtil.dp2px(context, 15));
        ET_ADShow  adShowEvent=new ET_ADShow();
        com.qb.adsdk.u.e(context, adId, null, new AdLoadListener<List<AdNativeExpressResponse>>() {
            @Override
            public void onLoaded(List<AdNativeExpressResponse> adResponses) {

                if (adResponses != null) {
                    // Only the first ad in the returned list is cached; the rest are dropped.
                    adCache.put(adId, adResponses.get(0));
                    adShowEvent.setAdId(adId);
                    EventBus.getDefault().post(adShowEvent);
                }
            }

            @Override
            public void onError(String errorCode, int subErrCode, String errorMsg) {
                adShowEvent.setAdId(adId+"AD_LOAD_ERROR");
                EventBus.getDefault().post(adShowEvent);
            }
        });
    }

    /**
     * Performs the same load as preloadNativeExpressWithEvent but posts no event on either
     * outcome; the cached ad is found only by a later showNativeExpress for this id.
     */
    public void preloadNativeExpress(Context context, String adId) {
        float adWidth = DensityUtil.px2dp(context, UIUtil.getScreenWidth(context) - 2 * DensityUtil.dp2px(context, 15));
        ET_ADShow  adShowEvent=new ET_ADShow();
        com.qb.adsdk.u.e(context, adId, null, new AdLoadListener<List<AdNativeExpressResponse>>() {
            @Override
            public void onLoaded(List<AdNativeExpressResponse> adResponses) {

                if (adResponses != null) {
                    adCache.put(adId, adResponses.get(0));
                    adShowEvent.setAdId(adId);
                }
            }

            @Override
            public void onError(String errorCode, int subErrCode, String errorMsg) {
                adShowEvent.setAdId(adId+"AD_LOAD_ERROR");
            }
        });
    }

}
