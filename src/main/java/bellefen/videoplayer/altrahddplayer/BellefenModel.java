/*
 * Plain data holder for one ad configuration entry. check_ad names the ad network, the admob_
 * fields carry AdMob IDs, and the fb_ fields carry Facebook placement IDs. The screens read
 * fb_exitbanner, fb_homefvbanner and fb_nativebannerad directly from MyApp.xnsvideo_data.get(0).
 * The moreapps and privacypolicy strings complete the entry, and every field is public and also
 * reachable through plain getters and setters.
 */
package bellefen.videoplayer.altrahddplayer;

public class BellefenModel {
    //admob....
    public Boolean check_localad;
    /**
     * Compared with "admob" and "fb" using equals, so the case must match exactly: "fb" loads
     * Facebook ads, while "FB" loads none. A null value throws at the comparison.
     */
    public String check_ad;
    public String admob_interid;
    public String admob_appid;
    /**
     * The AdMob banner loads in the screens read BellefenConst.ADMOB_BANNER_AD, not this field.
     */
    public String admob_bannerid;
    public String admob_nativeid;

    //fb Ids....
    public String fb_nativead;
    /**
     * Placement for the native banner that the exit screen inflates after it loads.
     */
    public String fb_nativebannerad;
    public String fb_starttwobanner;
    /**
     * Placement for the 320x50 home-screen banner in MainActivity.
     */
    public String fb_homefvbanner;
    /**
     * Placement for the exit screen's 320x50 banner.
     */
    public String fb_exitbanner;
    public String fb_splash_inter;
    public String fb_taptostartinter;
    public String fb_starttwoshowinginter;
    public String fb_taptostarttwointer;
    public String fb_homwshowinginter;
    public String fb_foldershowinginter;

    public String moreapps;
    public String privacypolicy;

    /**
     * Returns the boxed value unchanged, so callers get null when it was never set.
     */
    public Boolean getCheck_localad() {
        return check_localad;
    }

    public void setCheck_localad(Boolean check_localad) {
        this.check_localad = check_localad;
    }

    public String getCheck_ad() {
        return check_ad;
    }

    public void setCheck_ad(String check_ad) {
        this.check_ad = check_ad;
    }

    public String getAdmob_interid() {
        return admob_interid;
    }

    public void setAdmob_interid(String admob_interid) {
        this.admob_interid = admob_interid;
    }

    public String getAdmob_appid() {
        return admob_appid;
    }

    public void setAdmob_appid(String admob_appid) {
        this.admob_appid = admob_appid;
    }

    public String getAdmob_bannerid() {
        return admob_bannerid;
    }

    public void setAdmob_bannerid(String admob_bannerid) {
        this.admob_bannerid = admob_bannerid;
    }

    public String getAdmob_nativeid() {
        return admob_nativeid;
    }

    public void setAdmob_nativeid(String admob_nativeid) {
        this.admob_nativeid = admob_nativeid;
    }

    public String getFb_nativead() {
        return fb_nativead;
    }

    public void setFb_nativead(String fb_nativead) {
        this.fb_nativead = fb_nativead;
    }

    public String getFb_nativebannerad() {
        return fb_nativebannerad;
    }

    public void setFb_nativebannerad(String fb_nativebannerad) {
        this.fb_nativebannerad = fb_nativebannerad;
    }

    public String getFb_starttwobanner() {
        return fb_starttwobanner;
    }

    public void setFb_starttwobanner(String fb_starttwobanner) {
        this.fb_starttwobanner = fb_starttwobanner;
    }

    public String getFb_homefvbanner() {
        return fb_homefvbanner;
    }

    public void setFb_homefvbanner(String fb_homefvbanner) {
        this.fb_homefvbanner = fb_homefvbanner;
    }

    public String getFb_exitbanner() {
        return fb_exitbanner;
    }

    public void setFb_exitbanner(String fb_exitbanner) {
        this.fb_exitbanner = fb_exitbanner;
    }

    public String getFb_splash_inter() {
        return fb_splash_inter;
    }

    public void setFb_splash_inter(String fb_splash_inter) {
        this.fb_splash_inter = fb_splash_inter;
    }

    public String getFb_taptostartinter() {
        return fb_taptostartinter;
    }

    public void setFb_taptostartinter(String fb_taptostartinter) {
        this.fb_taptostartinter = fb_taptostartinter;
    }

    public String getFb_starttwoshowinginter() {
        return fb_starttwoshowinginter;
    }

    public void setFb_starttwoshowinginter(String fb_starttwoshowinginter) {
        this.fb_starttwoshowinginter = fb_starttwoshowinginter;
    }

    public String getFb_taptostarttwointer() {
        return fb_taptostarttwointer;
    }

    public void setFb_taptostarttwointer(String fb_taptostarttwointer) {
        this.fb_taptostarttwointer = fb_taptostarttwointer;
    }

    public String getFb_homwshowinginter() {
        return fb_homwshowinginter;
    }

    public void setFb_homwshowinginter(String fb_homwshowinginter) {
        this.fb_homwshowinginter = fb_homwshowinginter;
    }

    public String getFb_foldershowinginter() {
        return fb_foldershowinginter;
    }

    public void setFb_foldershowinginter(String fb_foldershowinginter) {
        this.fb_foldershowinginter = fb_foldershowinginter;
    }
    /**
     * Lower-case accessor names for the moreapps and privacypolicy pairs, unlike the camel-case
     * names of the others.
     */
    public String getmoreapps() {
        return moreapps;
    }

    public void setmoreapps(String moreapps) {
        this.moreapps = moreapps;
    }

    public String getprivacypolicy() {
        return privacypolicy;
    }

    public void setprivacypolicy(String privacypolicy) {
        this.privacypolicy = privacypolicy;
    }
}
