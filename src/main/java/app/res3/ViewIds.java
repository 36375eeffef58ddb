/*
 * Gives role names to R.id values so screen code refers to a view by its job; several names differ
 * from the id behind them, and this mapping is the only link between the two.
 */
package app.res3;

import app.R;

/**
 * View ids set in code by the login and question screens.
 */
public abstract class ViewIds {
    /**
     * The button roles map to ids with other names: accentButton is btnLoginSubmit, primaryButton
     * btnSkip, secondaryButton tvRegistration and tertiaryButton tvMoreOptions, so a layout change
     * has to follow the id, not the role name.
     */
    public static int accentButton = R.id.btnLoginSubmit;
    /**
     * backButton resolves to the llScanCard id, a different view from the one behind backIcon.
     */
    public static int backButton = R.id.llScanCard;
    public static int backgroundImage = R.id.ivBackgroundCover;
    public static int backIcon = R.id.backIcon;
    public static int clearEmail = R.id.ivClearLoginUser;
    public static int clearPassword = R.id.ivClearLoginPw;
    public static int container = R.id.llLoginParent;
    public static int copyrightLabel = R.id.copyrightLabel;
    public static int emailContainer = R.id.emailContainer;
    public static int emailField = R.id.etLoginUser;
    public static int logoContainer = R.id.logoContainer;
    public static int logoImage = R.id.ivBrandLogo;
    public static int numOrFooterLayout = R.id.numOrFooterLayout;
    /**
     * The numSpinner fields hold one id each and are listed alphabetically, not in the order of
     * the digits they name.
     */
    public static int numSpinnerBeforePoint = R.id.numSpinnerBeforePoint;
    public static int numSpinnerDecimalPoint = R.id.numSpinnerDecimalPoint;
    public static int numSpinnerHundreds = R.id.numSpinnerHundreds;
    public static int numSpinnerLeftDecimal = R.id.numSpinnerLeftDecimal;
    public static int numSpinnerRightDecimal1 = R.id.numSpinnerRightDecimal1;
    public static int numSpinnerRightDecimal2 = R.id.numSpinnerRightDecimal2;
    public static int numSpinnerTens = R.id.numSpinnerTens;
    public static int numSpinnerThousands = R.id.numSpinnerThousands;
    public static int numSpinnerUnits = R.id.numSpinnerUnits;
    public static int panel = R.id.llLoginContent;
    public static int passwordContainer = R.id.passwordContainer;
    public static int passwordField = R.id.etLoginPassword;
    public static int primaryButton = R.id.btnSkip;
    /**
     * progressBar maps to pbLogin, a different view from progressContainer and progressStrip.
     */
    public static int progressBar = R.id.pbLogin;
    public static int progressContainer = R.id.progressContainer;
    public static int progressStrip = R.id.progressStrip;
    public static int questionHeader = R.id.questionHeader;
    public static int questionLabel = R.id.questionLabel;
    public static int resFormTemplateList = R.id.resFormTemplateList;
    public static int resNumSubm = R.id.resNumSubm;
    public static int resTemplateAdd = R.id.resTemplateAdd;
    public static int resTemplateDivider = R.id.resTemplateDivider;
    public static int resTemplateDone = R.id.resTemplateDone;
    public static int resTemplateHeader = R.id.resTemplateHeader;
    public static int secondaryButton = R.id.tvRegistration;
    public static int showPassword = R.id.ivShowLoginPw;
    public static int submCurStrTextView = R.id.submCurStrTextView;
    public static int tertiaryButton = R.id.tvMoreOptions;
    public static int titleBar = R.id.titleBar;
    public static int titleDivider = R.id.titleDivider;
    public static int titleText = R.id.titleText;
    public static int touchWrapper = R.id.touchWrapper;
}
