package app.response2;

import com.dranetro.gsimobilewslib.services.requests.RemoteAppConfigRequest;

import org.json.JSONObject;

import app.text.JsonFields;

/**
 * Remote app configuration response.
 * 
 */
public class AppConfigResponse extends BaseResponse {

    /**
     * Every setter below is called unconditionally by populateFromJson, so these defaults remain
     * only if parsing stops before a key is read. rememberMe, runLaunchSearchFlag and touchId
     * start as true; the other flags start as false.
     */
    private String  uiColor1         = null;

    private String  uiColor2         = null;

    private String  customMessage    = null;

    private String  customTitle      = null;

    /**
     * Read from "bRunLaunchSearch". This is a different key from the one behind
     * runLaunchSearchFlag, so the two can disagree.
     */
    private boolean runLaunchSearch  = false;

    private boolean candidateQrScan  = false;

    private String  empColor1        = null;

    private String  empColor2        = null;

    /**
     * Read from "EMP_SAVEINDCONTACTINFO".
     */
    private boolean saveIndContactInfo    = false;

    private boolean eventCalendar    = false;

    private boolean forgotPassword   = false;

    private boolean jobContacts      = false;

    private String  launchMessageE   = null;

    private String  launchMessageS   = null;

    /**
     * Read from the "ONESTOPNAME" key, not from a key with this field's name.
     */
    private String  serviceCenterName      = null;

    private String  onetVersion      = null;

    private String  privacyPolicyUrl = null;

    private String  redBannerBody    = null;

    /**
     * Read from "REDBANNERBODY_S", the same suffix the launch messages use.
     */
    private String  redBannerBodyEs  = null;

    private boolean reemploymentActivities     = false;

    private boolean registration     = false;

    private boolean rememberMe       = true;

    /**
     * Read from "RUNLAUNCHSEARCH".
     */
    private boolean runLaunchSearchFlag = true;

    private boolean showMessageCenter   = false;

    private boolean showRennoLin  = false;

    private boolean showQrCode       = false;

    private boolean showRedBanner    = false;

    private boolean showResume       = false;

    private boolean showVosTerminal  = false;

    private boolean touchId          = true;

    private String  twitterHandle    = null;

    private String  contactUs        = null;

    private boolean vetFeatures      = false;

    /**
     * Read from the "VOSSCAN" key.
     */
    private boolean useScanCard      = false;

    private boolean sota             = false;

    private boolean vr               = false;

    private boolean vosSurvey        = false;

    private boolean weeklyCert       = false;

    /**
     * Transient, and never filled by populateFromJson; only setRequest assigns it.
     */
    private transient RemoteAppConfigRequest request         = null;

    private boolean showResumeUpload = false;

    private boolean showMsgCenterAttachments = false;

    private boolean norneRelQuickReg     = false;

    /**
     * Read from "INDREG_BY_CONTACTCARD".
     */
    private boolean regByContactCard = false;

    /**
     * Constructor.
     */
    public AppConfigResponse() {
        // httpResponse stays null here. populateFromJson reads the HttpResponse it is given but
        // does not attach it to this object.
        super();
    }

    /**
     * Populate the fields of the AppConfigResponse from json
     * 
     * @param remoteAppConfigResponse the remoteAppConfigResponse to be populated
     * @param httpResponse the httpResponse containing the response data of JSON format
     */
    public static void populateFromJson(final AppConfigResponse remoteAppConfigResponse,
            final HttpResponse httpResponse) {
        // if httpResponse is null or remoteAppConfigResponse is null, return
        if (remoteAppConfigResponse == null || httpResponse == null) {
            // With a null target or a null source the call does nothing: no field changes and no
            // expiry flag is set.
            return;
        }

        // mark the application as expired, then go on parsing
        if (httpResponse.isApplicationExpired()) {
            httpResponse.setAppExpired(true);
        } else {
            if (httpResponse.getResponseMessage() != null) {
                // Same marker as in HttpResponse.isApplicationExpired. The two literals must
                // change together, or the body and message checks will disagree.
                final String compareText = "kSmessage\":\"APPLICATION EXPIRED";
                if (httpResponse.getResponseMessage()
                        .contains(compareText)) {
                    httpResponse.setAppExpired(true);
                }
            }
        }

        // Any exception is printed and swallowed, and the method returns nothing to report it.
        // Setters run in order, so a failure partway leaves the earlier fields updated and the
        // later ones at their previous values.
        try {

            // Convert returned string to JSONObject.
            final JSONObject json = new JSONObject(httpResponse.getResponseData());

            // JSON keys are case-sensitive and must match the server's names exactly. A misspelled
            // key does not fail; it just yields whatever JsonFields returns for an absent key.
            remoteAppConfigResponse.setUiColor1(JsonFields.getString(json, "CLIENTCOLOR1"));
            remoteAppConfigResponse.setUiColor2(JsonFields.getString(json, "CLIENTCOLOR2"));
            remoteAppConfigResponse.setCustomMessage(JsonFields.getString(json, "CUSTOMSPLASHMESSAGE"));
            remoteAppConfigResponse.setCustomTitle(JsonFields.getString(json, "CUSTOMSPLASHTITLE"));
            remoteAppConfigResponse.setRunLaunchSearch(JsonFields.getBoolean(json,"bRunLaunchSearch"));
            remoteAppConfigResponse.setCandidateQrScan(JsonFields.getBoolean(json,"EMP_CANDIDATEQRSCAN"));
            remoteAppConfigResponse.setEmpColor1(JsonFields.getString(json, "EMP_CLIENTCOLOR1"));
            remoteAppConfigResponse.setEmpColor2((JsonFields.getString(json, "EMP_CLIENTCOLOR2")));
            // Fills empMasterSwitch, which is declared at the end of the class.
            remoteAppConfigResponse.setEmpMasterSwitch(JsonFields.getBoolean(json,"EMP_MASTERSWITCH"));
            remoteAppConfigResponse.setSaveIndContactInfo(JsonFields.getBoolean(json,"EMP_SAVEINDCONTACTINFO"));
            remoteAppConfigResponse.setEventCalendar(JsonFields.getBoolean(json,"EVENTCALENDAR"));
            remoteAppConfigResponse.setForgotPassword(JsonFields.getBoolean(json,"FORGOTPASSWORD"));
            remoteAppConfigResponse.setJobContacts(JsonFields.getBoolean(json,"JOBCONTACTS"));
            remoteAppConfigResponse.setLaunchMessageE(JsonFields.getString(json, "LAUNCHMESSAGE_E"));
            remoteAppConfigResponse.setLaunchMessageS(JsonFields.getString(json, "LAUNCHMESSAGE_S"));
            remoteAppConfigResponse.setServiceCenterName(JsonFields.getString(json, "ONESTOPNAME"));
            remoteAppConfigResponse.setOnetVersion(JsonFields.getString(json, "ONET_VERSION"));
            remoteAppConfigResponse.setPrivacyPolicyUrl(JsonFields.getString(json, "PRIVACYPOLICY"));
            remoteAppConfigResponse.setRedBannerBody(JsonFields.getString(json, "REDBANNERBODY"));
            remoteAppConfigResponse.setRedBannerBodyEs(JsonFields.getString(json, "REDBANNERBODY_S"));
            remoteAppConfigResponse.setReemploymentActivities(JsonFields.getBoolean(json,"REEMPLOYMENT_ACTIVITIES"));
            remoteAppConfigResponse.setRegistration(JsonFields.getBoolean(json,"REGISTRATION"));
            remoteAppConfigResponse.setRememberMe(JsonFields.getBoolean(json,"REMEMBERME"));
            // "RUNLAUNCHSEARCH" goes to runLaunchSearchFlag; "bRunLaunchSearch" above goes to
            // runLaunchSearch.
            remoteAppConfigResponse.setRunLaunchSearchFlag(JsonFields.getBoolean(json,"RUNLAUNCHSEARCH"));
            remoteAppConfigResponse.setShowMessageCenter(JsonFields.getBoolean(json,"SHOWMESSAGECENTER"));
            remoteAppConfigResponse.setShowRennoLin(JsonFields.getBoolean(json,"SHOWMOBILEAPPLY"));
            remoteAppConfigResponse.setShowQrCode(JsonFields.getBoolean(json,"SHOWQRCODE"));
            remoteAppConfigResponse.setShowRedBanner(JsonFields.getBoolean(json,"SHOWREDBANNER"));
            remoteAppConfigResponse.setShowResume(JsonFields.getBoolean(json,"SHOWRESUME"));
            remoteAppConfigResponse.setShowVosTerminal(JsonFields.getBoolean(json,"SHOWVOSTERMINAL"));
            remoteAppConfigResponse.setTouchId(JsonFields.getBoolean(json,"TOUCHID"));
            remoteAppConfigResponse.setTwitterHandle(JsonFields.getString(json, "TWITTER"));
            remoteAppConfigResponse.setContactUs(JsonFields.getString(json, "UI_CONTACTUS"));
            remoteAppConfigResponse.setVetFeatures(JsonFields.getBoolean(json,"VETFEATURES"));
            remoteAppConfigResponse.setUseScanCard(JsonFields.getBoolean(json,"VOSSCAN"));
            remoteAppConfigResponse.setVosSurvey(JsonFields.getBoolean(json,"VOSSURVEY"));
            remoteAppConfigResponse.setShowResumeUpload(JsonFields.getBoolean(json,"SHOWRESUME_UPLOAD"));
            remoteAppConfigResponse.setShowMsgCenterAttachments(JsonFields.getBoolean(json,"SHOWMSGCENTER_ATTACHMENTS"));
            remoteAppConfigResponse.setWeeklyCert(JsonFields.getBoolean(json,"WEEKLYCERT"));
            remoteAppConfigResponse.setVr(JsonFields.getBoolean(json,"VR"));
            remoteAppConfigResponse.setSota(JsonFields.getBoolean(json,"SOTA"));
            remoteAppConfigResponse.setRegByContactCard(JsonFields.getBoolean(json,"INDREG_BY_CONTACTCARD"));
            remoteAppConfigResponse.setNorneRelQuickReg(JsonFields.getBoolean(json,"FIELD_INTAKE_QUICKREG"));
            // Message and AppMaintenance are inherited BaseResponse fields, read from the same
            // JSON object as the config keys.
            remoteAppConfigResponse.setMessage(JsonFields.getString(json, "Message"));
            remoteAppConfigResponse.setAppMaintenance(JsonFields.getBoolean(json,"AppMaintenance"));

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the uiColor1
     */
    public String getUiColor1() {
        return uiColor1;
    }

    /**
     * @return the uiColor2
     */
    public String getUiColor2() {
        return uiColor2;
    }

    /**
     * @return the showQrCode
     */
    public boolean isShowQrCode() {
        return showQrCode;
    }

    /**
     * @return the vetFeatures
     */
    public boolean isVetFeatures() {
        return vetFeatures;
    }

    /**
     * @return the weeklyCert
     */
    public boolean isWeeklyCert() {
        return weeklyCert;
    }

    /**
     * @param candidateQrScan the candidateQrScan to set
     */
    public void setCandidateQrScan(final boolean candidateQrScan) {
        this.candidateQrScan = candidateQrScan;
    }

    /**
     * @param contactUs the contactUs to set
     */
    public void setContactUs(final String contactUs) {
        this.contactUs = contactUs;
    }

    /**
     * @param customMessage the customMessage to set
     */
    public void setCustomMessage(final String customMessage) {
        this.customMessage = customMessage;
    }

    /**
     * @param customTitle the customTitle to set
     */
    public void setCustomTitle(final String customTitle) {
        this.customTitle = customTitle;
    }

    /**
     * @param runLaunchSearch the runLaunchSearch to set
     */
    public void setRunLaunchSearch(final boolean runLaunchSearch) {
        this.runLaunchSearch = runLaunchSearch;
    }

    /**
     * @param saveIndContactInfo the saveIndContactInfo to set
     */
    public void setSaveIndContactInfo(final boolean saveIndContactInfo) {
        this.saveIndContactInfo = saveIndContactInfo;
    }

    /**
     * @param eventCalendar the eventCalendar to set
     */
    public void setEventCalendar(final boolean eventCalendar) {
        this.eventCalendar = eventCalendar;
    }

    /**
     * @param norneRelQuickReg the norneRelQuickReg to set
     */
    public void setNorneRelQuickReg(final boolean norneRelQuickReg) {
        this.norneRelQuickReg = norneRelQuickReg;
    }

    /**
     * @param forgotPassword the forgotPassword to set
     */
    public void setForgotPassword(final boolean forgotPassword) {
        this.forgotPassword = forgotPassword;
    }

    /**
     * @param jobContacts the jobContacts to set
     */
    public void setJobContacts(final boolean jobContacts) {
        this.jobContacts = jobContacts;
    }

    /**
     * @param empMasterSwitch the empMasterSwitch to set
     */
    public void setEmpMasterSwitch(final boolean empMasterSwitch) {
        this.empMasterSwitch = empMasterSwitch;
    }

    /**
     * @param onetVersion the onetVersion to set
     */
    public void setOnetVersion(final String onetVersion) {
        this.onetVersion = onetVersion;
    }

    /**
     * @param privacyPolicyUrl the privacyPolicyUrl to set
     */
    public void setPrivacyPolicyUrl(final String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    /**
     * @param redBannerBody the redBannerBody to set
     */
    public void setRedBannerBody(final String redBannerBody) {
        this.redBannerBody = redBannerBody;
    }

    /**
     * @param redBannerBodyEs the redBannerBodyEs to set
     */
    public void setRedBannerBodyEs(final String redBannerBodyEs) {
        this.redBannerBodyEs = redBannerBodyEs;
    }

    /**
     * @param reemploymentActivities the reemploymentActivities to set
     */
    public void setReemploymentActivities(final boolean reemploymentActivities) {
        this.reemploymentActivities = reemploymentActivities;
    }

    /**
     * @param regByContactCard the regByContactCard to set
     */
    public void setRegByContactCard(final boolean regByContactCard) {
        this.regByContactCard = regByContactCard;
    }

    /**
     * @param registration the registration to set
     */
    public void setRegistration(final boolean registration) {
        this.registration = registration;
    }

    /**
     * @param rememberMe the rememberMe to set
     */
    public void setRememberMe(final boolean rememberMe) {
        this.rememberMe = rememberMe;
    }

    /**
     * @param runLaunchSearchFlag the runLaunchSearchFlag to set
     */
    public void setRunLaunchSearchFlag(final boolean runLaunchSearchFlag) {
        this.runLaunchSearchFlag = runLaunchSearchFlag;
    }

    /** "RUNLAUNCHSEARCH": the launch search runs when the user enters. */
    public boolean isRunLaunchSearchFlag() {
        return runLaunchSearchFlag;
    }

    /**
     * @param request the request to set
     */
    public void setRequest(final RemoteAppConfigRequest request) {
        this.request = request;
    }

    /**
     * @return the contactUs
     */
    public String getContactUs() {
        return contactUs;
    }

    /**
     * @param serviceCenterName the serviceCenterName to set
     */
    public void setServiceCenterName(final String serviceCenterName) {
        this.serviceCenterName = serviceCenterName;
    }

    /**
     * @return the customMessage
     */
    public String getCustomMessage() {
        return customMessage;
    }

    /**
     * @param showMessageCenter the showMessageCenter to set
     */
    public void setShowMessageCenter(final boolean showMessageCenter) {
        this.showMessageCenter = showMessageCenter;
    }

    /**
     * @return the customTitle
     */
    public String getCustomTitle() {
        return customTitle;
    }

    /**
     * @param showRennoLin the showRennoLin to set
     */
    public void setShowRennoLin(final boolean showRennoLin) {
        this.showRennoLin = showRennoLin;
    }

    /**
     * @return the norneRelQuickReg
     */
    public boolean isNorneRelQuickReg() {
        return norneRelQuickReg;
    }

    /**
     * @param showMsgCenterAttachments the showMsgCenterAttachments to set
     */
    public void setShowMsgCenterAttachments(final boolean showMsgCenterAttachments) {
        this.showMsgCenterAttachments = showMsgCenterAttachments;
    }

    /**
     * @return the forgotPassword
     */
    public boolean isForgotPassword() {
        return forgotPassword;
    }

    /**
     * @param showRedBanner the showRedBanner to set
     */
    public void setShowRedBanner(final boolean showRedBanner) {
        this.showRedBanner = showRedBanner;
    }

    /**
     * @return the jobContacts
     */
    public boolean isJobContacts() {
        return jobContacts;
    }

    /**
     * @param showResume the showResume to set
     */
    public void setShowResume(final boolean showResume) {
        this.showResume = showResume;
    }

    /**
     * @return the onetVersion
     */
    public String getOnetVersion() {
        return onetVersion;
    }

    /**
     * @param showResumeUpload the showResumeUpload to set
     */
    public void setShowResumeUpload(final boolean showResumeUpload) {
        this.showResumeUpload = showResumeUpload;
    }

    /**
     * @return the privacyPolicyUrl
     */
    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    /**
     * @param vosSurvey the vosSurvey to set
     */
    public void setVosSurvey(final boolean vosSurvey) {
        this.vosSurvey = vosSurvey;
    }

    /**
     * @return the redBannerBody
     */
    public String getRedBannerBody() {
        return redBannerBody;
    }

    /**
     * @param showVosTerminal the showVosTerminal to set
     */
    public void setShowVosTerminal(final boolean showVosTerminal) {
        this.showVosTerminal = showVosTerminal;
    }

    /**
     * @return the redBannerBodyEs
     */
    public String getRedBannerBodyEs() {
        return redBannerBodyEs;
    }

    /**
     * @param sota the sota to set
     */
    public void setSota(final boolean sota) {
        this.sota = sota;
    }

    /**
     * @return the reemploymentActivities
     */
    public boolean isReemploymentActivities() {
        return reemploymentActivities;
    }

    /**
     * @param launchMessageE the launchMessageE to set
     */
    public void setLaunchMessageE(final String launchMessageE) {
        this.launchMessageE = launchMessageE;
    }

    /**
     * @return the regByContactCard
     */
    public boolean isRegByContactCard() {
        return regByContactCard;
    }

    /**
     * @param launchMessageS the launchMessageS to set
     */
    public void setLaunchMessageS(final String launchMessageS) {
        this.launchMessageS = launchMessageS;
    }

    /**
     * @return the registration
     */
    public boolean isRegistration() {
        return registration;
    }

    /**
     * @param touchId the touchId to set
     */
    public void setTouchId(final boolean touchId) {
        this.touchId = touchId;
    }

    /**
     * @return the rememberMe
     */
    public boolean isRememberMe() {
        return rememberMe;
    }

    /**
     * @param twitterHandle the twitterHandle to set
     */
    public void setTwitterHandle(final String twitterHandle) {
        this.twitterHandle = twitterHandle;
    }

    /**
     * @param uiColor1 the uiColor1 to set
     */
    public void setUiColor1(final String uiColor1) {
        this.uiColor1 = uiColor1;
    }

    /**
     * @return the serviceCenterName
     */
    public String getServiceCenterName() {
        return serviceCenterName;
    }

    /**
     * @param uiColor2 the uiColor2 to set
     */
    public void setUiColor2(final String uiColor2) {
        this.uiColor2 = uiColor2;
    }

    /**
     * @return the showMessageCenter
     */
    public boolean isShowMessageCenter() {
        return showMessageCenter;
    }

    /**
     * @param empColor1 the empColor1 to set
     */
    public void setEmpColor1(final String empColor1) {
        this.empColor1 = empColor1;
    }

    /**
     * @return the showRennoLin
     */
    public boolean isShowRennoLin() {
        return showRennoLin;
    }

    /**
     * @param empColor2 the empColor2 to set
     */
    public void setEmpColor2(final String empColor2) {
        this.empColor2 = empColor2;
    }

    /**
     * @return the showMsgCenterAttachments
     */
    public boolean isShowMsgCenterAttachments() {
        return showMsgCenterAttachments;
    }

    /**
     * @param useScanCard the useScanCard to set
     */
    public void setUseScanCard(final boolean useScanCard) {
        this.useScanCard = useScanCard;
    }

    /**
     * @return the showRedBanner
     */
    public boolean isShowRedBanner() {
        return showRedBanner;
    }

    /**
     * @param showQrCode the showQrCode to set
     */
    public void setShowQrCode(final boolean showQrCode) {
        this.showQrCode = showQrCode;
    }

    /**
     * @return the showResume
     */
    public boolean isShowResume() {
        return showResume;
    }

    /**
     * @param vr the vr to set
     */
    public void setVr(final boolean vr) {
        this.vr = vr;
    }

    /**
     * @return the showResumeUpload
     */
    public boolean isShowResumeUpload() {
        return showResumeUpload;
    }

    /**
     * @param vetFeatures the vetFeatures to set
     */
    public void setVetFeatures(final boolean vetFeatures) {
        this.vetFeatures = vetFeatures;
    }

    /**
     * @return the launchMessageE
     */
    public String getLaunchMessageE() {
        return launchMessageE;
    }

    /**
     * @param weeklyCert the weeklyCert to set
     */
    public void setWeeklyCert(final boolean weeklyCert) {
        this.weeklyCert = weeklyCert;
    }

    /**
     * @return the launchMessageS
     */
    public String getLaunchMessageS() {
        return launchMessageS;
    }

    /**
     * @return the touchId
     */
    public boolean isTouchId() {
        return touchId;
    }

    /**
     * @return the twitterHandle
     */
    public String getTwitterHandle() {
        return twitterHandle;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Inherited fields are printed first, then the request through its own toString, then
        // every config field.
        return getClass().getName() + "[" + "baseHttpResponse=" + httpResponse
               + ", AppMaintenance=" + appMaintenance + ", Message=" + message + ", GeoCoordinates="
               + userLatLng + ", request=" + request + ", uiColor1=" + uiColor1 + ", uiColor2="
               + uiColor2 + ", strCustomMessage=" + customMessage + ", strCustomTitle="
               + customTitle + ", bDocumentManagement=" + runLaunchSearch + ", bCandidateQrScan="
               + candidateQrScan + ", uiEmpColor1=" + empColor1 + ", uiEmpColor2=" + empColor2
               + ", bSaveIndContactInfo=" + saveIndContactInfo + ", bEventCalendar=" + eventCalendar
               + ", bForgotPassword=" + forgotPassword + ", bJobContacts=" + jobContacts
               + ", strServiceCenterName=" + serviceCenterName + ", strOnetVersion=" + onetVersion
               + ", strPrivacyPolicyURL=" + privacyPolicyUrl + ", strRedBannerBody="
               + redBannerBody + ", strRedBannerBodyES=" + redBannerBodyEs
               + ", bReemploymentActivities=" + reemploymentActivities + ", bRegistration="
               + registration + ", bRememberMe=" + rememberMe + ", bRunLaunchSearch"
               + runLaunchSearchFlag + ", bShowMessageCenter=" + showMessageCenter
               + ", bShowRennoLin=" + showRennoLin + ", bUseScanCardId=" + showQrCode
               + ", bShowRedBanner=" + showRedBanner + ", bShowResume=" + showResume
               + ", bShowVosTerminal=" + showVosTerminal + ", bTouchID=" + touchId
               + ", strTwitterHandle=" + twitterHandle + ", strContactUs=" + contactUs
               + ", bVetFeatures=" + vetFeatures + ", bUseScanCard=" + useScanCard
               + ", bVosSurvey=" + vosSurvey + ", bSota=" + sota + ", bVR=" + vr
               + ", bEmpMasterSwitch=" + empMasterSwitch + ", bWeeklyCert=" + weeklyCert
               + ", bShowResumeUpload=" + showResumeUpload + ", bShowMsgCenterAttachments="
               + showMsgCenterAttachments + ", bFieldIntakQuickReg=" + norneRelQuickReg
               + ", bRegByContactCard=" + regByContactCard + "]";
    }

    public boolean isEventCalendar() { return eventCalendar; }
    public boolean isEmpMasterSwitch() { return empMasterSwitch; }
    public boolean isUseScanCard() { return useScanCard; }
    public boolean isCandidateQrScan() { return candidateQrScan; }

    public String getHeaderColor() { return empColor1; }

    /** The configuration reply has no key for these settings, so they stay unset (null). */
    public String getHomeUrl() { return null; }
    public String getJobSearchUrl() { return null; }
    public String getLoginUrl() { return null; }
    public String getRennoLinUrl() { return null; }
    public String getTermsUrl() { return null; }
    public String getFeedbackUrl() { return null; }
    public String getDisclaimerText() { return null; }
    public String getFaqUrl() { return null; }
    public String getNewsUrl() { return null; }
    public String getSiteName() { return null; }
    public String getSiteTitle() { return null; }
    public String getSiteUrl() { return null; }
    public String getSupportEmail() { return null; }
    public String getSupportPhone() { return null; }
    public String getHelpUrl() { return null; }
    public String getLogoutUrl() { return null; }
    public String getAboutUrl() { return null; }
    public String getWelcomeText() { return null; }
    public String getEventsUrl() { return null; }
    public String getResumeUrl() { return null; }
    public String getRegisterUrl() { return null; }
    public String getStateCode() { return null; }
    public String getAppVersion() { return null; }
    public String getFacebookUrl() { return null; }

    /**
     * No initializer, so it starts false until populateFromJson reads "EMP_MASTERSWITCH".
     */
    private boolean empMasterSwitch;

}
