/*
 * Mutable event carrying one ad slot id string, which the sender sets after construction.
 */
package com.melnetec.superclean.bean.eventtypes;

/**
 * 广告加载结果事件：成功为广告位 id，失败为 id 加 "AD_LOAD_ERROR"
 */
public class ET_ADShow {
    private String adId;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
