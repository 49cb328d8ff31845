/*
 * Plain data holder with one public list of strings per ad placement and no logic of its own; any
 * field left unassigned stays null.
 */
package com.studio.ads.models;

import java.util.List;

public class AdsId {
    public List<String> banner_empty_screen;
    public List<String> banner_exit_dialog;
    public List<String> native_exit_dialog;
    public List<String> interstitial;
    public List<String> interstitial_gift;
    public List<String> interstitial_opa;
    public List<String> rewarded;
    public List<String> app_open_ads;
    public List<String> banner_bottom;
}
