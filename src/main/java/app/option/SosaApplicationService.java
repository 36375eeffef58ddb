/*
 * Sends application requests for a user connection through HttpRequestSender and turns each JSON
 * reply into a response container. Each public method creates its container, stores the request,
 * sends the call (a POST to a path carried in the request for status, a GET for the list and the
 * profile), stores the HttpResponse, and then calls the matching private parser. That parser fills
 * the same container in place. Exceptions are caught in the public methods: they are printed, an
 * empty HttpResponse is created if none was stored, and the exception is recorded on it. The class
 * has no fields, so calls share no state.
 */
package app.option;

import app.callback.HttpRequestSender;
import app.employment.ApplicationForm;
import app.employment.CertificateInfo;
import app.employment.EducationEntry;
import app.employment.EmploymentRecord;
import app.employment.ApplicationSummary;
import app.employment.JobOrder;
import app.error.ErrorReporter;
import app.log.Logger;
import app.net.DetailResponse;
import app.net.ItemListResponse;
import app.net.TerminalListResponse;
import app.response2.HttpResponse;
import app.text.JsonFields;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends application requests and parses their responses.
 */
public class SosaApplicationService {

    /**
     * Returns without touching the container when the body is null or blank. Any exception,
     * including malformed JSON, is printed and swallowed here, so fields set before the failure
     * stay set and the rest are left as they were.
     */
    private void parseApplicationStatus(TerminalListResponse response){
        if (response == null || response.getHttpResponse() == null ||
                response.getHttpResponse().getResponseData() == null ||
                "".equals(response.getHttpResponse().getResponseData().trim())){
            return;
        }

        JSONObject responseObj;
        try {
            responseObj = new JSONObject(response.getHttpResponse().getResponseData());

            // Only an array value is read; a string or object under "Result" skips this block, and
            // setOptions is not called at all.
            if (responseObj.has("Result")
                    && responseObj.get("Result") != null
                    && responseObj.get("Result") instanceof JSONArray) {
                JSONArray errors = (JSONArray)responseObj.get("Result");
                ArrayList<String> stringList = new ArrayList<>();
                // An empty array skips the loop but still reaches setOptions with an empty list,
                // replacing whatever the container held.
                if (errors.length() > 0){
                    for (int i=0; i<errors.length(); i++){
                        // Non-string elements are dropped without notice, so ["a", 5, "b"] becomes
                        // ["a", "b"].
                        if (errors.get(i) != null && errors.get(i) instanceof String){
                            stringList.add((String)errors.get(i));
                        }
                    }
                }
                response.setOptions(stringList);
            }

            // The "Errors" strings go into items, not options, so callers read error text through
            // getItems on this container.
            if (responseObj.has("Errors")
                    && responseObj.get("Errors") != null
                    && responseObj.get("Errors") instanceof JSONArray) {

                JSONArray errors = (JSONArray)responseObj.get("Errors");
                ArrayList<String> stringList = new ArrayList<>();
                if (errors.length() > 0){
                    for (int i=0; i<errors.length(); i++){
                        if (errors.get(i) != null && errors.get(i) instanceof String){
                            stringList.add((String)errors.get(i));
                        }
                    }
                }
                response.setItems(stringList);
            }

            // These run whether or not either array was present. ApplicationId is stored as the
            // name and PreviewUrl as the code.
            response.setAppMaintenance(JsonFields.getBoolean(responseObj, "AppMaintenance"));

            response.setMessage(JsonFields.getString(responseObj, "Message"));
            response.setName(JsonFields.getString(responseObj, "ApplicationId"));
            response.setCode(JsonFields.getString(responseObj, "PreviewUrl"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the status parser, this one does not catch anything. A malformed body's JSONException
     * propagates to getApplicantProfile, which records it. The container's detail, maintenance
     * flag and message are set only after every field has been read, so a throw anywhere above
     * leaves all three unset.
     */
    private void parseApplicantProfile(DetailResponse response) throws JSONException {
        if (response == null || response.getHttpResponse() == null ||
                response.getHttpResponse().getResponseData() == null ||
                "".equals(response.getHttpResponse().getResponseData().trim())){
            return;
        }

        JSONObject responseObj;
        responseObj = new JSONObject(response.getHttpResponse().getResponseData());

        ApplicationForm data = new ApplicationForm();

        // Id becomes 0 unless JsonFields.hasTypedField accepts it as an Integer, so 0 stands for "not
        // supplied" here and in the other integer fields.
        data.setId(JsonFields.hasTypedField(responseObj, "Id", Integer.class) ? responseObj.getInt("Id") : 0);
        // The form's applicationId is read from the "StateApplicationId" key, not from
        // "ApplicationId".
        data.setApplicationId(JsonFields.hasTypedField(responseObj, "StateApplicationId", Integer.class) ? responseObj.getInt("StateApplicationId") : 0);
        data.setApplicationTitle(JsonFields.getString(responseObj, "ApplicationTitle"));
        data.setFirstName(JsonFields.getString(responseObj, "FirstName"));
        data.setMiddleName(JsonFields.getString(responseObj, "Middle"));
        data.setLastName(JsonFields.getString(responseObj, "LastName"));
        data.setAddress1(JsonFields.getString(responseObj, "Address1"));
        data.setAddress2(JsonFields.getString(responseObj, "Address2"));
        data.setCity(JsonFields.getString(responseObj, "City"));
        data.setState(JsonFields.getString(responseObj, "State"));
        data.setZipCode(JsonFields.getString(responseObj, "Zip"));
        data.setCountry(JsonFields.getString(responseObj, "Country"));
        data.setPhone(JsonFields.getString(responseObj, "PrimePhone"));
        data.setPhoneExt(JsonFields.getString(responseObj, "PrimePhoneExt"));
        data.setWork(JsonFields.getString(responseObj, "WorkPhone"));
        data.setWorkExt(JsonFields.getString(responseObj, "WorkPhoneExt"));
        data.setEmail(JsonFields.getString(responseObj, "Email"));
        data.setOther(JsonFields.getString(responseObj, "OtherNames"));
        // Answer-style fields are read as lists through AnswerItem.parseList under the given key.
        // Plain text fields use JsonFields.getString.
        data.setJobTypeList(AnswerItem.parseList(responseObj, "JobTypeList"));
        data.setJobTimeList(AnswerItem.parseList(responseObj, "JobTimeList"));
        data.setDateAvailableForWork(AnswerItem.parseList(responseObj, "DateAvailableForWorkList"));
        data.setGeo(JsonFields.getString(responseObj, "GeographicPreference"));
        data.setYearSelections(AnswerItem.parseList(responseObj, "SeventeenYearsOrOlder"));
        data.setWillingToWorkHours(AnswerItem.parseList(responseObj, "WillingToWorkOtherHrs"));
        data.setDaysUnableToWork(JsonFields.getString(responseObj, "DaysUnableToWork"));
        data.setWillTravelSelection(AnswerItem.parseList(responseObj, "WillTravel"));
        data.setTravelPercent(JsonFields.hasTypedField(responseObj, "TravelPercent", Integer.class) ? responseObj.getInt("TravelPercent") : 0);
        data.setDrvLicIssueState(JsonFields.getString(responseObj, "DrvLicIssueState"));
        data.setDrvLicenseNumber(JsonFields.getString(responseObj, "DrvLicenseNumber"));
        data.setCommercialLicense(AnswerItem.parseList(responseObj, "CommercialDrvLic"));
        data.setFelonies(AnswerItem.parseList(responseObj, "Felony"));
        data.setFelonyCustomText(JsonFields.getString(responseObj, "FelonyCustomText"));
        data.setFelonyDescription(JsonFields.getString(responseObj, "FelonyDesc"));
        data.setHsGraduate(AnswerItem.parseList(responseObj, "HSGraduate"));
        data.setHighSchoolNameLoc(JsonFields.getString(responseObj, "HSNameLocation"));
        // Education, certificates, employment history and job data are delegated to their own
        // types' parsers, each reading the named key from this same top-level object.
        data.setEducationEntries(EducationEntry.parseEntries(responseObj, "EducationTrainingList"));
        data.setCertLicenses(CertificateInfo.fromJsonArray(responseObj, "OccLicensesCertsList"));
        data.setSpecialSkills(JsonFields.getString(responseObj, "SpecialSkills"));
        data.setTypingSpeedList(AnswerItem.parseList(responseObj, "TypingSpeedList"));
        data.setSignLanguage(AnswerItem.parseList(responseObj, "SignLang"));
        data.setInterpreterOptions(AnswerItem.parseList(responseObj, "Interpreter"));
        data.setSpokenSecondLanguages(AnswerItem.parseList(responseObj, "SpeakSecondLang"));
        // The spoken and written language detail lists use LanguageItem. The matching
        // "SpeakSecondLang" and "WriteSecondLang" answers use AnswerItem.
        data.setSpokenLanguageList(LanguageItem.parseList(responseObj, "SpeakSecondLangList"));
        data.setWrittenSecondLanguages(AnswerItem.parseList(responseObj, "WriteSecondLang"));
        data.setWrittenSecondLangList(LanguageItem.parseList(responseObj, "WriteSecondLangList"));
        data.setLanguageList(AnswerItem.parseList(responseObj, "LanguageList"));
        data.setFluencyList(AnswerItem.parseList(responseObj, "FluencyList"));
        data.setEverBeenEmployedByList(AnswerItem.parseList(responseObj, "EverBeenEmployedByState"));
        data.setEmployedStateAgency(JsonFields.getString(responseObj, "EmployedStateAgency"));
        data.setCurrentEmpByState(AnswerItem.parseList(responseObj, "CurrentEmployedByState"));
        data.setFosterYouthAgeOptions(AnswerItem.parseList(responseObj, "FosterYouthBefore18"));
        data.setCurrentUnderAgeOptions(AnswerItem.parseList(responseObj, "CurrentUnder25"));
        data.setVeteranOptions(AnswerItem.parseList(responseObj, "Veteran"));
        data.setVetDischargeTypeList(AnswerItem.parseList(responseObj, "VetDischargeTypeList"));
        data.setVetSrvStartDate(JsonFields.getString(responseObj, "VetSrvStartDate"));
        data.setVetSrvDischargeDate(JsonFields.getString(responseObj, "VetSrvDischargeDate"));
        data.setVetSpouseRemarriedOptions(AnswerItem.parseList(responseObj, "VetSpouseNoRemarried"));
        data.setVetSurvivedOrphanOptions(AnswerItem.parseList(responseObj, "VetSurvivingOrphan"));
        data.setVetSpouseOrphanStartDate(JsonFields.getString(responseObj, "VetSpouseOrphanSrvStartDate"));
        data.setVetSpouseOrphanDate(JsonFields.getString(responseObj, "VetSpouseOrphanSrvStartDate"));
        data.setEmpHistoryCustomText(JsonFields.getString(responseObj, "EmploymentHistoryCustomText"));
        data.setEmpHistory(EmploymentRecord.parseEmployments(responseObj, "IndEmploymentHistoryList"));
        // Job data is read from the nested "JobData" value rather than from top-level keys.
        data.setJobData(JobOrder.fromJson(responseObj, "JobData"));
        data.setFoundThisJobList(AnswerItem.parseList(responseObj, "HowFirstFindThisJobList"));
        data.setCertCustomText(JsonFields.getString(responseObj, "CertificationCustomText"));
        data.setAcknowledgeCert(JsonFields.getBoolean(responseObj, "AcknowledgeCertification"));
        data.setAcknowledgeContactInfo(JsonFields.getBoolean(responseObj, "AcknowProvideContactInfo"));
        data.setDateOfBirth(JsonFields.getString(responseObj, "IndEEODoB"));
        data.setGender(JsonFields.getString(responseObj, "IndEEOGender"));
        data.setEthnicOrigin(JsonFields.getString(responseObj, "IndEEOEthnicOrigin"));
        data.setSubmitEeoList(AnswerItem.parseList(responseObj, "AgreeToSubmitEEODataList"));
        data.setSpouseMemberOptions(AnswerItem.parseList(responseObj, "VetSpouse"));
        data.setSpouseVeteranOptions(AnswerItem.parseList(responseObj, "DisabledVetSpouse"));

        // Maintenance and message come from the same top-level object as the form fields,
        // alongside the form itself.
        response.setAppMaintenance(JsonFields.getBoolean(responseObj, "AppMaintenance"));
        response.setMessage(JsonFields.getString(responseObj, "Message"));
        response.setDetail(data);
    }

    /**
     * Populates the response's items with records of type ApplicationSummary
     * if found. If not, an empty list is set.
     * @param response handle response as desired
     */
    private void parseApplicationList(ItemListResponse response) {
        // A null container is the only case that leaves without setting items. Every other path,
        // including a blank body, an empty array or an exception, ends with a list set.
        if (response == null) return;
        ApplicationSummary summary;
        JSONArray jsonArray;
        JSONObject item;
        if (response.getHttpResponse() == null ||
                response.getHttpResponse().getResponseData() == null ||
                "".equals(response.getHttpResponse().getResponseData().trim())){
            response.setItems(new ArrayList<>());
            return;
        }

        try {
            // The body must be a top-level JSON array. An object body throws JSONException here,
            // and the catch below turns that into an empty list.
            jsonArray = new JSONArray(response.getHttpResponse().getResponseData());
            if (jsonArray.length()>0){
                ArrayList list = new ArrayList<>();
                for (int idx=0;idx<jsonArray.length(); idx++){
                    // Entries that are not JSON objects are skipped. For example,
                    // [{"PreviewUrl":"x"}, {"ApplicationTitle":"A"}] keeps only the second entry,
                    // as a summary with id 0 and title "A".
                    if (jsonArray.get(idx) != null && jsonArray.get(idx) instanceof JSONObject){
                        item = (JSONObject)jsonArray.get(idx);
                        if (item.has("StateApplicationId") || item.has("ApplicationTitle")){
                            summary = new ApplicationSummary();
                            summary.setStateApplicationId(JsonFields.hasTypedField(item, "StateApplicationId", Integer.class) ? item.getInt("StateApplicationId") : 0);
                            summary.setApplicationTitle(JsonFields.getString(item, "ApplicationTitle"));
                            summary.setPreviewUrl(JsonFields.getString(item, "PreviewUrl"));
                            list.add(summary);
                        }
                    }
                }
                // Items are assigned only after the whole loop. If an exception is thrown partway,
                // the partial list is discarded, and the catch sets an empty one.
                response.setItems(list);
            } else {
                response.setItems(new ArrayList<>());
            }

        } catch (Exception e) {
            e.printStackTrace();
            response.setItems(new ArrayList<>());
        }
    }

    /**
     * Sends the request to the path held in the request's tag and parses the response.
     * @param request handle response as desired
     * @return result wrapped by entity response container
     */
    public TerminalListResponse getApplicationStatus(VosUserConnectionRequest request){
        // The request is stored before anything can fail, so even an error result still carries
        // it.
        TerminalListResponse result = new TerminalListResponse();
        result.setRequest(request);
        try {
            // The request tag must hold the path as a String. A tag of another type throws
            // ClassCastException, and a null request throws here; both land in the catch below.
            String path = (String)request.getTag();
            result.setHttpResponse(HttpRequestSender.sendPostRequest(request, path));
            // Parsing runs only after the HttpResponse is stored, because the parser reads the
            // body from the container.
            parseApplicationStatus(result);
        }catch (Exception e){
            e.printStackTrace();
            // When sending itself threw, no HttpResponse was stored. An empty one is created so
            // recordException always has an object to write into.
            if (result.getHttpResponse()== null) result.setHttpResponse(new HttpResponse());
            ErrorReporter.recordException(result.getHttpResponse(), e);
        }

        return result;
    }

    public ItemListResponse getApplicationList(VosUserConnectionRequest request) {
        ItemListResponse result = new ItemListResponse();
        result.setRequest(request);
        try {
            // The list and profile calls take no explicit path; unlike the status call, nothing is
            // read from the request's tag here.
            HttpResponse rspns = HttpRequestSender.sendGetRequestOptionalJson(request, true);
            result.setHttpResponse(rspns);

            // The maintenance flag is set only for a 503 whose message contains "service
            // unavailable", ignoring case. For example, 503 "Service Unavailable" sets it, while
            // 503 "Busy" or 500 "Service Unavailable" does not. Locale.ROOT keeps the lowercasing
            // independent of the device's default locale.
            if (result.getHttpResponse() != null && result.getHttpResponse().getResponseCode() == HttpURLConnection.HTTP_UNAVAILABLE) {
                String msg = result.getHttpResponse().getResponseMessage();
                if (msg != null && msg.toLowerCase(java.util.Locale.ROOT).contains("service unavailable")) {
                    result.setAppMaintenance(true);
                }
            }
            // The log line uses the response's toString, or an empty string when the sender
            // returned null.
            Logger.getInstance().log("SosaData", "sendHttpsRequest --- data:"+(rspns!=null?rspns.toString():""));
            // The parser does not touch the maintenance flag, so a flag set above survives
            // parsing.
            parseApplicationList(result);
        } catch (Exception e) {
            e.printStackTrace();
            if (result.getHttpResponse() == null) result.setHttpResponse(new HttpResponse());
            ErrorReporter.recordException(result.getHttpResponse(), e);
            // Only the list call also passes the whole result to ErrorReporter.report after
            // recording the exception.
            ErrorReporter.report(result);
        }
        return result;
    }

    /**
     * Malformed profile JSON reaches this catch as a JSONException from the parser. It is recorded
     * on the HttpResponse already stored, and no detail is set.
     */
    public DetailResponse getApplicantProfile(VosUserConnectionRequest request) {
        DetailResponse result = new DetailResponse();
        result.setRequest(request);
        try {
            HttpResponse rspns = HttpRequestSender.sendGetRequestOptionalJson(request, true);
            result.setHttpResponse(rspns);
            // The body is logged before parsing, so it appears in the log even when parsing then
            // fails.
            Logger.getInstance().log("SosaData", "sendHttpsRequest --- data:"+(rspns!=null?rspns.toString():""));
            parseApplicantProfile(result);
        }catch (Exception e){
            e.printStackTrace();
            if (result.getHttpResponse()== null) result.setHttpResponse(new HttpResponse());
            ErrorReporter.recordException(result.getHttpResponse(), e);
        }
        return result;
    }
}
