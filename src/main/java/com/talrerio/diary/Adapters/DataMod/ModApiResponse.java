/*
 * Holds one response of settings, with all twenty-six fields typed String, including those named
 * as counters or is-flags. Callers must compare or parse that text themselves. The class does no
 * validation or conversion: its getters and setters only read and write the fields. The
 * fourteen-argument constructor fills only some of the fields; the rest stay null until a setter
 * or direct field access fills them.
 */
package com.talrerio.diary.Adapters.DataMod;

public class ModApiResponse {
    /**
     * All fields are package-private, so classes in this package can bypass the accessors
     * entirely.
     */
    String admstatus;
    String excAdStatus;
    String interGAd;
    String nativeGAd;
    String appopenGAd;
    String bannerGAd;

    /**
     * The counters are stored as text, so a caller that needs a number must parse it.
     * Integer.parseInt throws on null or non-numeric text.
     */
    String clickCounter;
    String clickAmCounter;
    String isPreNAdm;
    String isPreBgAm;
    String isBackOn;
    String appScreenNum ;
    /**
     * The fourteen-argument constructor sets none of the fields from here through isPreNFab, and
     * none of admstatus, isPreNAdm or isPreBgAm; only the setters fill them.
     */
    String fabInterAd;
    String fabNativeBannerAd;
    String fabNativeAd;
    String isWantTour;
    String langpage;
    String isResumeFab;
    String isBackFab;
    String isRewardBottomFab;
    String isPreNFab;
    String isDismissQur;
    String isFaseTestMode;
    String isBignativeAm;
    String isPreNbnnFab;
    String qureUrl;

    /**
     * Leaves every field null, so values must come through the setters or direct field access.
     */
    public ModApiResponse() {
    }

    /**
     * Each getter returns the stored text as is, including null for any field never set.
     */
    public String getAdmstatus() {
        return admstatus;
    }

    public String getAppScreenNum() {
        return appScreenNum;
    }

    public String getAppopenGAd() {
        return appopenGAd;
    }

    public String getBannerGAd() {
        return bannerGAd;
    }

    public String getClickAmCounter() {
        return clickAmCounter;
    }

    public String getClickCounter() {
        return clickCounter;
    }

    public String getExcAdStatus() {
        return excAdStatus;
    }


    public String getFabInterAd() {
        return fabInterAd;
    }

    public String getFabNativeAd() {
        return fabNativeAd;
    }

    public String getFabNativeBannerAd() {
        return fabNativeBannerAd;
    }

    public String getInterGAd() {
        return interGAd;
    }

    public String getIsBackFab() {
        return isBackFab;
    }

    public String getIsBackOn() {
        return isBackOn;
    }

    public String getIsBignativeAm() {
        return isBignativeAm;
    }

    public String getIsDismissQur() {
        return isDismissQur;
    }

    public String getIsFaseTestMode() {
        return isFaseTestMode;
    }

    public String getIsPreBgAm() {
        return isPreBgAm;
    }

    public String getIsPreNAdm() {
        return isPreNAdm;
    }

    public String getIsPreNFab() {
        return isPreNFab;
    }

    public String getIsPreNbnnFab() {
        return isPreNbnnFab;
    }

    public String getIsResumeFab() {
        return isResumeFab;
    }

    public String getIsRewardBottomFab() {
        return isRewardBottomFab;
    }

    public String getIsWantTour() {
        return isWantTour;
    }

    public String getLangpage() {
        return langpage;
    }

    public String getNativeGAd() {
        return nativeGAd;
    }

    public String getQureUrl() {
        return qureUrl;
    }

    /**
     * Each setter overwrites its field without checks and accepts null and empty strings.
     */
    public void setAdmstatus(String admstatus) {
        this.admstatus = admstatus;
    }

    public void setAppScreenNum(String appScreenNum) {
        this.appScreenNum = appScreenNum;
    }

    public void setAppopenGAd(String appopenGAd) {
        this.appopenGAd = appopenGAd;
    }

    public void setBannerGAd(String bannerGAd) {
        this.bannerGAd = bannerGAd;
    }

    public void setClickAmCounter(String clickAmCounter) {
        this.clickAmCounter = clickAmCounter;
    }

    public void setClickCounter(String clickCounter) {
        this.clickCounter = clickCounter;
    }

    public void setExcAdStatus(String excAdStatus) {
        this.excAdStatus = excAdStatus;
    }


    public void setFabInterAd(String fabInterAd) {
        this.fabInterAd = fabInterAd;
    }

    public void setFabNativeAd(String fabNativeAd) {
        this.fabNativeAd = fabNativeAd;
    }

    public void setFabNativeBannerAd(String fabNativeBannerAd) {
        this.fabNativeBannerAd = fabNativeBannerAd;
    }

    public void setInterGAd(String interGAd) {
        this.interGAd = interGAd;
    }

    public void setIsBackFab(String isBackFab) {
        this.isBackFab = isBackFab;
    }

    public void setIsBackOn(String isBackOn) {
        this.isBackOn = isBackOn;
    }

    public void setIsBignativeAm(String isBignativeAm) {
        this.isBignativeAm = isBignativeAm;
    }

    public void setIsDismissQur(String isDismissQur) {
        this.isDismissQur = isDismissQur;
    }

    public void setIsFaseTestMode(String isFaseTestMode) {
        this.isFaseTestMode = isFaseTestMode;
    }

    public void setIsPreBgAm(String isPreBgAm) {
        this.isPreBgAm = isPreBgAm;
    }

    public void setIsPreNAdm(String isPreNAdm) {
        this.isPreNAdm = isPreNAdm;
    }

    public void setIsPreNFab(String isPreNFab) {
        this.isPreNFab = isPreNFab;
    }

    public void setIsPreNbnnFab(String isPreNbnnFab) {
        this.isPreNbnnFab = isPreNbnnFab;
    }

    public void setIsResumeFab(String isResumeFab) {
        this.isResumeFab = isResumeFab;
    }

    public void setIsRewardBottomFab(String isRewardBottomFab) {
        this.isRewardBottomFab = isRewardBottomFab;
    }

    public void setIsWantTour(String isWantTour) {
        this.isWantTour = isWantTour;
    }

    public void setLangpage(String langpage) {
        this.langpage = langpage;
    }

    public void setNativeGAd(String nativeGAd) {
        this.nativeGAd = nativeGAd;
    }

    public void setQureUrl(String qureUrl) {
        this.qureUrl = qureUrl;
    }



    /**
     * The parameter order differs from the field order: isFaseTestMode comes before isBignativeAm
     * and isDismissQur. Because every parameter is a String, swapped arguments still compile and
     * land in the wrong fields.
     */
    public ModApiResponse(String excAdStatus, String interGAd, String nativeGAd, String appopenGAd, String bannerGAd, String clickCounter, String clickAmCounter, String isBackOn, String appScreenNum,  String isFaseTestMode, String isBignativeAm, String isDismissQur, String isPreNbnnFab, String qureUrl) {
        this.excAdStatus = excAdStatus;
        this.interGAd = interGAd;
        this.nativeGAd = nativeGAd;
        this.appopenGAd = appopenGAd;
        this.bannerGAd = bannerGAd;
        this.clickCounter = clickCounter;

        this.clickAmCounter = clickAmCounter;
        this.isBackOn = isBackOn;
        this.appScreenNum = appScreenNum;

        this.isDismissQur = isDismissQur;
        this.isFaseTestMode = isFaseTestMode;


        this.isBignativeAm = isBignativeAm;

        this.isPreNbnnFab = isPreNbnnFab;

        // admstatus and every other field missing from this parameter list keeps its null default.
        this.qureUrl = qureUrl;
    }
}
