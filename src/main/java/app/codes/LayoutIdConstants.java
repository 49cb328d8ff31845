package app.codes;

import com.smartapps.studio.weather.R;

/**
 * Name resources of the built-in themes: the title each background (KeyMap*, CodeTableSet*) and
 * icon set (LinkedCodeMap*) shows in the pickers and previews. Icon sets two and three share one.
 */
final class LayoutIdConstants {
    static final int alphaLayout = R.string.lbl_theme_alpha;
    static final int betaLayout = R.string.lbl_theme_beta;
    static final int gammaLayout = R.string.lbl_theme_gamma;
    static final int deltaLayout = R.string.lbl_theme_delta;
    static final int epsilonLayout = R.string.lbl_theme_epsilon;
    static final int zetaLayout = R.string.lbl_theme_zeta;
    static final int codeTableSetOne = R.string.lbl_theme_set_one;
    static final int codeTableSetTwo = R.string.lbl_theme_set_two;

    static final int linkedCodeMapOne = R.string.lbl_icon_set_one;
    static final int linkedCodeMapTwoAndThree = R.string.lbl_icon_set_two;
    static final int linkedCodeMapFour = R.string.lbl_icon_set_four;
    static final int linkedCodeMapFive = R.string.lbl_icon_set_five;
    static final int linkedCodeMapSix = R.string.lbl_icon_set_six;

    private LayoutIdConstants() {
    }
}
