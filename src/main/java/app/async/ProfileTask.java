/*
 * Fetches a user's profile over HTTP off the UI thread and turns the JSON reply into a
 * DetailsResponse that carries a ResumeData with contact, employment, reference, certificate and
 * education sections. The execute argument passes through doInBackground into loadProfile.
 * loadProfile sends a GET request through HttpRequestSender, replaces escaped paragraph tags,
 * parses the body and builds one model object per JSON entry. The result then goes through
 * onPostExecute and deliverResult to the listener's onSuccess. Before the background work starts,
 * onPreExecute passes the constructor's message, or an empty string, to the listener's onError. A
 * missing request or any exception while sending or parsing gives the listener null.
 */
package app.async;

import android.os.AsyncTask;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.util.ArrayList;
import java.util.Arrays;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.model2.CertificateInfo;
import app.model2.ContactInfo;
import app.model2.EducationHistory;
import app.model2.EmploymentRecord;
import app.model2.Reference;
import app.model2.ResumeData;
import app.error.ErrorReporter;
import app.response.DetailsResponse;
import app.response2.HttpResponse;
import app.text.JsonFields;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Raw AsyncTask: parameters and the result travel as Object, so doInBackground and onPostExecute
 * cast them to VosUserConnectionRequest and DetailsResponse.
 */
public class ProfileTask extends AsyncTask {
    /**
     * Text handed to listener.onError in onPreExecute; a null value is sent as an empty string
     * instead.
     */
    protected String message;
    /**
     * May be null; every listener call in this class is skipped in that case.
     */
    private final ResponseCallback listener;
    public ProfileTask(String message, ResponseCallback listener) {
        this.message = message;
        this.listener = listener;
    }
    /**
     * Returns null when there is no usable request or any exception is thrown. When the body is
     * blank, it returns a response with only the request and HTTP response set. Otherwise details
     * are added if at least one of the five section keys exists.
     */
    protected DetailsResponse loadProfile(VosUserConnectionRequest... params) {
        DetailsResponse response = new DetailsResponse();

        // Only params[0] is ever used; any further requests in the array are ignored.
        if(params == null || params.length <= 0 || params[0] == null)
            return null;

        try {
            // The HTTP response is stored before parsing so the blank-body return and the error
            // path below can both reach it.
            HttpResponse httpResponse = HttpRequestSender.sendGetRequestOptionalJson(params[0],true);

            response.setHttpResponse(httpResponse);
            response.setRequest(params[0]);

            // A blank or whitespace-only body is not parsed; the caller gets the response without
            // details rather than null.
            if(httpResponse == null || httpResponse.getResponseData()==null || "".equals(httpResponse.getResponseData().trim()))
                return response;

            // Escaped paragraph tags are restored before parsing, so a value such as
            // "&lt;p&gt;Hi&lt;/p&gt;" reaches the models as "<p>Hi</p>".
            String jsonstring = httpResponse.getResponseData().replace("&lt;p&gt;","<p>").replace("&lt;/p&gt;","</p>").trim();
            // A body that is not a JSON object throws JSONException here, which the catch below
            // turns into a null result.
            JSONObject responseObject = new JSONObject(jsonstring);
            // Keys that trigger detail parsing; if none is present the loop ends without calling
            // setDetails.
            String[] fieldNames = new String[]{"FullContactInfo", "FullEmpHistory", "FullReferences", "FullCertificates", "FullEducation"};
            // Details are parsed once, as soon as any of the known sections is present
            for(String name: fieldNames)
            {
                if (name == null || "".equals(name.trim()))
                    continue;

                // Missing keys only move on to the next name; the first key found starts the full
                // parse.
                if (!responseObject.has(name))
                {
                    continue;
                }

                // A single ResumeData collects every section; sections that are absent or of the
                // wrong JSON type are simply not set on it.
                ResumeData resume = new ResumeData();

                // Contact info is read only when the key holds a JSON object; an array or
                // primitive under this key leaves contact info unset.
                if (responseObject.has("FullContactInfo") && responseObject.get("FullContactInfo") != null && responseObject.get("FullContactInfo") instanceof JSONObject )
                {
                    JSONObject contactInfoObject = (JSONObject)responseObject.get("FullContactInfo");

                    ContactInfo contactInfo = new ContactInfo();

                    // Display is taken only when JsonFields.hasTypedField accepts it as Boolean;
                    // otherwise it defaults to false.
                    if (JsonFields.hasTypedField(contactInfoObject, "Display", Boolean.class))
                    {
                        contactInfo.setDisplay(contactInfoObject.getBoolean("Display"));
                    }
                    else contactInfo.setDisplay(false);

                    // Each string field falls back to an empty string when
                    // JsonFields.hasTypedField does not accept it as a String. The "Country" key
                    // goes into setCountryCode.
                    contactInfo.setFirstName(JsonFields.hasTypedField(contactInfoObject, "FirstName", String.class) ? contactInfoObject.getString("FirstName") : "");
                    contactInfo.setMiddle(JsonFields.hasTypedField(contactInfoObject, "Middle", String.class) ? contactInfoObject.getString("Middle") : "");
                    contactInfo.setLastName(JsonFields.hasTypedField(contactInfoObject, "LastName", String.class) ? contactInfoObject.getString("LastName") : "");
                    contactInfo.setAddress1(JsonFields.hasTypedField(contactInfoObject, "Address1", String.class) ? contactInfoObject.getString("Address1") : "");
                    contactInfo.setAddress2(JsonFields.hasTypedField(contactInfoObject, "Address2", String.class) ? contactInfoObject.getString("Address2") : "");
                    contactInfo.setCity(JsonFields.hasTypedField(contactInfoObject, "City", String.class) ? contactInfoObject.getString("City") : "");
                    contactInfo.setState(JsonFields.hasTypedField(contactInfoObject, "State", String.class) ? contactInfoObject.getString("State") : "");
                    contactInfo.setZip(JsonFields.hasTypedField(contactInfoObject, "Zip", String.class) ? contactInfoObject.getString("Zip") : "");
                    contactInfo.setCountryCode(JsonFields.hasTypedField(contactInfoObject, "Country", String.class) ? contactInfoObject.getString("Country") : "");
                    contactInfo.setPrimePhone(JsonFields.hasTypedField(contactInfoObject, "Primephone", String.class) ? contactInfoObject.getString("Primephone") : "");
                    contactInfo.setAltPhone(JsonFields.hasTypedField(contactInfoObject, "Altphone", String.class) ? contactInfoObject.getString("Altphone") : "");
                    contactInfo.setFax(JsonFields.hasTypedField(contactInfoObject, "Fax", String.class) ? contactInfoObject.getString("Fax") : "");
                    contactInfo.setEmail(JsonFields.hasTypedField(contactInfoObject, "Email", String.class) ? contactInfoObject.getString("Email") : "");
                    contactInfo.setCellPhone(JsonFields.hasTypedField(contactInfoObject, "Cellphone", String.class) ? contactInfoObject.getString("Cellphone") : "");

                    resume.setContactInfo(contactInfo);
                }
                if (responseObject.has("FullEmpHistory"))
                {
                    // Only a JSON array is accepted here; any other type leaves the employment
                    // list unset.
                    if(responseObject.get("FullEmpHistory") != null && responseObject.get("FullEmpHistory") instanceof JSONArray )
                    {

                        JSONArray arry = null;
                        // An empty array also leaves setEmpHistory uncalled, so no empty list is
                        // stored.
                        if((arry = (JSONArray)responseObject.get("FullEmpHistory")) != null && arry.length() > 0)
                        {
                            ArrayList<EmploymentRecord> employment = new ArrayList<>();
                            for(int k=0; k<arry.length();k++)
                            {
                                JSONObject employmentObject = null;
                                // Entries that are not JSON objects are skipped, and so are empty
                                // objects, because names() returns null when an object has no
                                // keys. For example, [{}, {"EmployerName":"X"}] yields a list with
                                // one record.
                                if(arry.get(k) != null && arry.get(k) instanceof JSONObject && (employmentObject=(JSONObject)arry.get(k)).names() != null)
                                {
                                    EmploymentRecord empHist =new EmploymentRecord();

                                    if(JsonFields.hasTypedField(employmentObject, "Display", Boolean.class))
                                    {
                                        empHist.setDisplay(employmentObject.getBoolean("Display"));
                                    }
                                    else empHist.setDisplay(false);
                                    // The integer id defaults to 0 when the field is missing or
                                    // not accepted as Integer.
                                    empHist.setEmpHistoryId(JsonFields.hasTypedField(employmentObject, "EmpHistId", Integer.class) ? employmentObject.getInt("EmpHistId"):0);
                                    // Every remaining string field defaults to an empty string
                                    // under the same typed-field check.
                                    empHist.setEmployerName(JsonFields.hasTypedField(employmentObject, "EmployerName", String.class) ? employmentObject.getString("EmployerName"):"");
                                    empHist.setAddress1(JsonFields.hasTypedField(employmentObject, "Address1", String.class) ? employmentObject.getString("Address1"):"");
                                    empHist.setAddress2(JsonFields.hasTypedField(employmentObject, "Address2", String.class) ? employmentObject.getString("Address2"):"");
                                    empHist.setCity(JsonFields.hasTypedField(employmentObject, "City", String.class) ? employmentObject.getString("City"):"");
                                    empHist.setState(JsonFields.hasTypedField(employmentObject, "State", String.class) ? employmentObject.getString("State"):"");
                                    empHist.setCountry(JsonFields.hasTypedField(employmentObject, "Country", String.class) ? employmentObject.getString("Country"):"");
                                    empHist.setZip(JsonFields.hasTypedField(employmentObject, "Zip", String.class) ? employmentObject.getString("Zip"):"");
                                    empHist.setJobTitle(JsonFields.hasTypedField(employmentObject, "JobTitle", String.class) ? employmentObject.getString("JobTitle"):"");
                                    empHist.setStartDate(JsonFields.hasTypedField(employmentObject, "StartDate", String.class) ? employmentObject.getString("StartDate"):"");
                                    empHist.setEndDate(JsonFields.hasTypedField(employmentObject, "EndDate", String.class) ? employmentObject.getString("EndDate"):"");
                                    empHist.setSalary(JsonFields.hasTypedField(employmentObject, "Salary", String.class) ? employmentObject.getString("Salary"):"");
                                    empHist.setSalaryUnit(JsonFields.hasTypedField(employmentObject, "SalaryUnit", String.class) ? employmentObject.getString("SalaryUnit"):"");
                                    empHist.setHours(JsonFields.hasTypedField(employmentObject, "Hours", String.class) ? employmentObject.getString("Hours"):"");
                                    empHist.setLeaveReason(JsonFields.hasTypedField(employmentObject, "LeaveReason", String.class) ? employmentObject.getString("LeaveReason"):"");
                                    empHist.setDuties(JsonFields.hasTypedField(employmentObject, "Duties", String.class) ? employmentObject.getString("Duties"):"");
                                    empHist.setEmployerType(JsonFields.hasTypedField(employmentObject, "EmployerType", String.class) ? employmentObject.getString("EmployerType"):"");
                                    empHist.setOccCode(JsonFields.hasTypedField(employmentObject, "OccCode", String.class) ? employmentObject.getString("OccCode"):"");

                                    // Inactive follows the same pattern as Display: it is read
                                    // only when accepted as Boolean, else false.
                                    if(JsonFields.hasTypedField(employmentObject, "Inactive", Boolean.class))
                                    {
                                        empHist.setInactive(employmentObject.getBoolean("Inactive"));
                                    }
                                    else empHist.setInactive(false);
                                    empHist.setDuration(JsonFields.hasTypedField(employmentObject, "Duration", String.class) ? employmentObject.getString("Duration"):"");
                                    empHist.setLanguage(JsonFields.hasTypedField(employmentObject, "Language", String.class) ? employmentObject.getString("Language"):"");
                                    empHist.setFullPartTime(JsonFields.hasTypedField(employmentObject, "FullPartTime", String.class) ? employmentObject.getString("FullPartTime"):"");
                                    empHist.setOtherLeaveReason(JsonFields.hasTypedField(employmentObject, "OtherLeaveReason", String.class) ? employmentObject.getString("OtherLeaveReason"):"");

                                    // Records are appended in array order, so the list keeps the
                                    // server's ordering minus the skipped entries.
                                    employment.add(empHist);
                                }
                            }
                            resume.setEmpHistory(employment);
                        }
                    }
                }
                if (responseObject.has("FullReferences"))
                {
                    // References follow the employment pattern: the value must be an array, and an
                    // empty array leaves the list unset.
                    if(responseObject.get("FullReferences") != null && responseObject.get("FullReferences") instanceof JSONArray)
                    {

                        JSONArray arry = null;
                        if((arry = (JSONArray)responseObject.get("FullReferences")) != null && arry.length() > 0)
                        {
                            ArrayList<Reference> references = new ArrayList<>();
                            for(int k=0; k<arry.length();k++)
                            {
                                JSONObject referenceObject = null;
                                // Non-object and empty-object elements are dropped, as in the
                                // employment loop.
                                if(arry.get(k) != null && arry.get(k) instanceof JSONObject && (referenceObject=(JSONObject)arry.get(k)).names() != null)
                                {
                                    Reference reference = new Reference();

                                    if(JsonFields.hasTypedField(referenceObject, "Display", Boolean.class))
                                    {
                                        reference.setDisplay(referenceObject.getBoolean("Display"));
                                    }
                                    else reference.setDisplay(false);
                                    // RefId and YearsKnown are the integer fields here and default
                                    // to 0; every other field defaults to an empty string.
                                    reference.setRefId(JsonFields.hasTypedField(referenceObject, "RefId", Integer.class) ? referenceObject.getInt("RefId"):0);
                                    reference.setFirstName(JsonFields.hasTypedField(referenceObject, "FirstName", String.class) ? referenceObject.getString("FirstName"):"");
                                    reference.setLastName(JsonFields.hasTypedField(referenceObject, "LastName", String.class) ? referenceObject.getString("LastName"):"");
                                    reference.setTitle(JsonFields.hasTypedField(referenceObject, "Title", String.class) ? referenceObject.getString("Title"):"");
                                    reference.setEmployer(JsonFields.hasTypedField(referenceObject, "Employer", String.class) ? referenceObject.getString("Employer"):"");
                                    reference.setPhoneNumber(JsonFields.hasTypedField(referenceObject, "PhoneNumber", String.class) ? referenceObject.getString("PhoneNumber"):"");
                                    reference.setEmail(JsonFields.hasTypedField(referenceObject, "Email", String.class) ? referenceObject.getString("Email"):"");
                                    reference.setAddress1(JsonFields.hasTypedField(referenceObject, "Address1", String.class) ? referenceObject.getString("Address1"):"");
                                    reference.setAddress2(JsonFields.hasTypedField(referenceObject, "Address2", String.class) ? referenceObject.getString("Address2"):"");
                                    reference.setCity(JsonFields.hasTypedField(referenceObject, "City", String.class) ? referenceObject.getString("City"):"");
                                    reference.setState(JsonFields.hasTypedField(referenceObject, "State", String.class) ? referenceObject.getString("State"):"");
                                    reference.setZip(JsonFields.hasTypedField(referenceObject, "Zip", String.class) ? referenceObject.getString("Zip"):"");
                                    reference.setReferenceType(JsonFields.hasTypedField(referenceObject, "ReferenceType", String.class) ? referenceObject.getString("ReferenceType"):"");
                                    reference.setYearsKnown(JsonFields.hasTypedField(referenceObject, "YearsKnown", Integer.class) ? referenceObject.getInt("YearsKnown"):0);
                                    reference.setPrimePhoneExt(JsonFields.hasTypedField(referenceObject, "PrimePhoneExt", String.class) ? referenceObject.getString("PrimePhoneExt"):"");

                                    references.add(reference);
                                }
                            }
                            resume.setReferences(references);
                        }
                    }
                }
                if (responseObject.has("FullCertificates"))
                {
                    // Certificates use the same array and element checks; an empty array leaves
                    // setCertificates uncalled.
                    if(responseObject.get("FullCertificates") != null && responseObject.get("FullCertificates") instanceof JSONArray)
                    {

                        JSONArray arry = null;
                        if((arry = (JSONArray)responseObject.get("FullCertificates")) != null && arry.length() > 0)
                        {
                            ArrayList<CertificateInfo> certificates = new ArrayList<>();
                            for(int k=0; k<arry.length();k++)
                            {
                                JSONObject certificateObject = null;
                                // Non-object and empty-object elements are skipped.
                                if(arry.get(k) != null && arry.get(k) instanceof JSONObject && (certificateObject=(JSONObject)arry.get(k)).names() != null)
                                {
                                    CertificateInfo certificate = new CertificateInfo();

                                    if(JsonFields.hasTypedField(certificateObject, "Display", Boolean.class))
                                    {
                                        certificate.setDisplay(certificateObject.getBoolean("Display"));
                                    }
                                    else certificate.setDisplay(false);
                                    // CertId defaults to 0 and the string fields default to empty
                                    // strings.
                                    certificate.setCertId(JsonFields.hasTypedField(certificateObject, "CertId", Integer.class) ? certificateObject.getInt("CertId"):0);
                                    certificate.setCertificate(JsonFields.hasTypedField(certificateObject, "Certificate", String.class) ? certificateObject.getString("Certificate"):"");
                                    certificate.setIssueDate(JsonFields.hasTypedField(certificateObject, "IssueDate", String.class) ? certificateObject.getString("IssueDate"):"");
                                    certificate.setExpires(JsonFields.hasTypedField(certificateObject, "Expires", String.class) ? certificateObject.getString("Expires"):"");
                                    certificate.setOrgName(JsonFields.hasTypedField(certificateObject, "OrgName", String.class) ? certificateObject.getString("OrgName"):"");
                                    certificate.setState(JsonFields.hasTypedField(certificateObject, "State", String.class) ? certificateObject.getString("State"):"");
                                    certificate.setCountry(JsonFields.hasTypedField(certificateObject, "Country", String.class) ? certificateObject.getString("Country"):"");
                                    certificate.setCertificateNumber(JsonFields.hasTypedField(certificateObject, "CertificateNumber", String.class) ? certificateObject.getString("CertificateNumber"):"");

                                    certificates.add(certificate);
                                }
                            }
                            resume.setCertificates(certificates);
                        }
                    }
                }
                if (responseObject.has("FullEducation"))
                {
                    // Education uses the same array and element checks as the other list sections.
                    if(responseObject.get("FullEducation") != null && responseObject.get("FullEducation") instanceof JSONArray)
                    {

                        JSONArray arry = null;
                        if((arry = (JSONArray)responseObject.get("FullEducation")) != null && arry.length() > 0)
                        {
                            ArrayList<EducationHistory> educations = new ArrayList<>();
                            for(int k=0; k<arry.length();k++)
                            {
                                JSONObject educationObject = null;
                                if(arry.get(k) != null && arry.get(k) instanceof JSONObject && (educationObject=(JSONObject)arry.get(k)).names() != null)
                                {
                                    EducationHistory education = new EducationHistory();

                                    if(JsonFields.hasTypedField(educationObject, "Display", Boolean.class))
                                    {
                                        education.setDisplay(educationObject.getBoolean("Display"));
                                    }
                                    else education.setDisplay(false);
                                    // EduHistId is the only integer field in this section and
                                    // defaults to 0.
                                    education.setEduHistId(JsonFields.hasTypedField(educationObject, "EduHistId", Integer.class) ? educationObject.getInt("EduHistId"):0);
                                    education.setDegree(JsonFields.hasTypedField(educationObject, "Degree", String.class) ? educationObject.getString("Degree"):"");
                                    // The "DegreeDesc" key feeds setDegreeDescription.
                                    education.setDegreeDescription(JsonFields.hasTypedField(educationObject, "DegreeDesc", String.class) ? educationObject.getString("DegreeDesc"):"");
                                    education.setEduprog(JsonFields.hasTypedField(educationObject, "Eduprog", String.class) ? educationObject.getString("Eduprog"):"");
                                    education.setMajor(JsonFields.hasTypedField(educationObject, "Major", String.class) ? educationObject.getString("Major"):"");
                                    // The "Name" key feeds setName2.
                                    education.setName2(JsonFields.hasTypedField(educationObject, "Name", String.class) ? educationObject.getString("Name"):"");
                                    education.setCity(JsonFields.hasTypedField(educationObject, "City", String.class) ? educationObject.getString("City"):"");
                                    education.setState(JsonFields.hasTypedField(educationObject, "State", String.class) ? educationObject.getString("State"):"");
                                    education.setCountry(JsonFields.hasTypedField(educationObject, "Country", String.class) ? educationObject.getString("Country"):"");
                                    // The "Compdate" key feeds setCompletionDate.
                                    education.setCompletionDate(JsonFields.hasTypedField(educationObject, "Compdate", String.class) ? educationObject.getString("Compdate"):"");
                                    education.setComments(JsonFields.hasTypedField(educationObject, "Comments", String.class) ? educationObject.getString("Comments"):"");
                                    // The key is matched exactly in lower case, because JSON keys
                                    // are case-sensitive; the value is kept as a string, not a
                                    // boolean.
                                    education.setCurrentlyInSchool(JsonFields.hasTypedField(educationObject, "currentlyinschool", String.class) ? educationObject.getString("currentlyinschool"):"");
                                    education.setDateFormat(JsonFields.hasTypedField(educationObject, "DateFormat", String.class) ? educationObject.getString("DateFormat"):"");
                                    education.setOtherDegreeTitle(JsonFields.hasTypedField(educationObject, "OtherDegreeTitle", String.class) ? educationObject.getString("OtherDegreeTitle"):"");

                                    educations.add(education);
                                }
                            }
                            resume.setEducation(educations);
                        }
                    }
                }

                // This line is reached only when at least one section key exists, so details may
                // be set even when every section was of the wrong type and stayed empty.
                response.setDetails(resume);
                // All five sections were already read in this single pass, whichever key matched
                // first, so the remaining names are not checked.
                break;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            // If the failure happened before the HTTP response was stored, a blank HttpResponse is
            // created so recordException always receives a non-null object.
            if(response.getHttpResponse() == null) response.setHttpResponse(new HttpResponse());
            ErrorReporter.recordException(response.getHttpResponse(), ex);
            // The partly built response is discarded; callers see the same null as for a missing
            // request.
            return null;
        }

        return response;
    }

    /**
     * Hands the result, which may be null, to the listener's onSuccess after the base class's
     * onPostExecute.
     */
    protected void deliverResult(DetailsResponse resp) {
        super.onPostExecute(resp);
        if(listener != null) listener.onSuccess(resp);
    }

    @Override
    protected Object doInBackground(Object[] p) {
        // The untyped parameters are copied into a typed array; an element of another type makes
        // Arrays.copyOf throw ArrayStoreException outside loadProfile's try block. A null array is
        // passed on as null, which loadProfile turns into a null result.
        return loadProfile(p == null ? null : Arrays.copyOf(p, p.length, VosUserConnectionRequest[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast succeeds for null too, so a failed load reaches the listener as null.
        deliverResult((DetailsResponse)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, handing the stored message, or an empty
        // string if it is null, to the listener's onError.
        if(listener != null) listener.onError(message != null ? message : "");
    }
}
