/*
 * Holds the settings for a credential form: for the username, password, password confirmation and
 * security question, whether each is displayed and required, plus the entered values and the
 * username and password rules. fromJson fills an instance from a nested JSON object under a
 * caller-given key. toJson writes the same key names back as a hand-built JSON string. copy and
 * clone produce a second instance and stamp it through cloneCount, which counts the copies made
 * from the source. toString gives a labelled dump that hides the password and the security
 * response. The security questions are a raw list of ChoiceOption elements, which questionsJson
 * serializes and findSelectedQuestion searches.
 */
package app.eligibility;

import java.util.ArrayList;

import org.json.JSONObject;

import app.text.JsonFields;
import app.text.StringSanitizer;

public class CredentialSettings implements Cloneable
{
    /**
     * Most entries pair a displayed flag and a required flag with the value itself, and the
     * trailing comments give the JSON key that fromJson reads and toJson writes for each field;
     * fields without such a comment have no key, or take the key noted on them here.
     */
    private boolean usernameDisplayed = false;        // UsrNm_IsDisplayed
    private boolean usernameRequired = false;        // UsrNm_IsRequired
    private String username = null;            // UsrNm

    private boolean passwordDisplayed = false;        // Pwd_IsDisplayed
    private boolean passwordRequired = false;        // Pwd_IsRequired
    private String password = null;            // Pwd
    /**
     * Has no JSON key: fromJson never sets it and toJson and toString leave it out, so only
     * setPasswordHint and copy give it a value.
     */
    private String passwordHint = null;

    /**
     * These two flags are read from PwdConfirm_IsDisplayed and PwdConfirm_IsRequired and written
     * back under the same keys; the confirmation text itself lives in passwordConfirm further
     * down.
     */
    private boolean passwordConfirmDisplayed = false;
    private boolean passwordConfirmRequired = false;

    private String usernamePattern = null;            // UsernamePattern
    /**
     * Both length limits start at 0. The setters accept any int, including negative numbers, and
     * nothing here compares the minimum with the maximum.
     */
    private int minUsernameLength = 0;            // MinUsernameLength
    private int maxUsernameLength = 0;            // MaxUsernameLength
    private boolean usernameIsScancardId = false;    // UsernameIsScancardId
    private boolean usernameMixedCaseWithNumber = false;    // UserNameMixedCaseWithNumber

    private int minPasswordLength = 0;            // MinPasswordLength
    private int maxPasswordLength = 0;            // MaxPasswordLength
    private String passwordPattern = null;            // PasswordPattern
    private boolean passwordCanMatchUsername = false;    // PasswordCanMatchUserName
    private boolean allowDefaultPassword = false;    // AllowDefaultPasswordUsage
    private String passwordResetDefault = null;        // PasswordResetDefault
    private boolean passwordMixedCaseWithNumber = false;    // PasswordMixedCaseWithNumber

    private boolean securityQuestionDisplayed = false;        // SecurityQuestion_IsDisplayed
    private boolean securityQuestionRequired = false;        // SecurityQuestion_IsRequired
    /**
     * A raw list: questionsJson and findSelectedQuestion cast its elements to ChoiceOption, so any
     * other element type fails with a ClassCastException when either of them runs.
     */
    private ArrayList securityQuestions = null;                // SecurityQuestionList
    private boolean securityResponseDisplayed = false;        // SecurityQuestionResponse_IsDisplayed
    private boolean securityResponseRequired = false;        // SecurityQuestionResponse_IsRequired
    private String securityResponse = null;            // SecurityQuestionResponse

    /**
     * Counts the copies made from this instance; copy and clone hand the current value to the new
     * instance and then raise this one by one. For example, the first copy of a new instance is
     * stamped 0 and the second is stamped 1.
     */
    private int cloneCount = 0;

    /**
     * Builds an instance from the JSONObject stored under key in json, or returns null. Callers
     * must handle null, because several different failures all end in that same result.
     */
    public static CredentialSettings fromJson(final JSONObject json, final String key)
    {
        try
        {
            // A null json, or a key that is null, empty or only whitespace, skips parsing and
            // falls through to the null return.
            if (json != null && (key != null && !"".equals(key.trim())))
            {
                // Only a JSONObject value is parsed; a string, array or number under the key gives
                // null just like an absent key.
                if (json.has(key) && json.get(key) != null && (json.get(key) instanceof JSONObject))
                {
                    final JSONObject jsonCredentials = (JSONObject)json.get(key);

                    final CredentialSettings credentialSettings = new CredentialSettings();

                    // Each key is read on its own and given to its own setter, so a missing or
                    // wrongly typed key affects only that one field and the other fields are still
                    // filled.
                    credentialSettings.setUsernameDisplayed(JsonFields.getBoolean(jsonCredentials, "UsrNm_IsDisplayed"));
                    credentialSettings.setUsernameRequired(JsonFields.getBoolean(jsonCredentials, "UsrNm_IsRequired"));
                    credentialSettings.setUsername(JsonFields.getString(jsonCredentials, "UsrNm"));

                    credentialSettings.setPasswordDisplayed(JsonFields.getBoolean(jsonCredentials, "Pwd_IsDisplayed"));
                    credentialSettings.setPasswordRequired(JsonFields.getBoolean(jsonCredentials, "Pwd_IsRequired"));
                    credentialSettings.setPassword(JsonFields.getString(jsonCredentials, "Pwd"));

                    credentialSettings.setPasswordConfirmDisplayed(JsonFields.getBoolean(jsonCredentials, "PwdConfirm_IsDisplayed"));
                    credentialSettings.setPasswordConfirmRequired(JsonFields.getBoolean(jsonCredentials, "PwdConfirm_IsRequired"));

                    credentialSettings.setUsernamePattern(JsonFields.getString(jsonCredentials, "UsernamePattern"));
                    // A length is taken only when hasTypedField reports an Integer; any other
                    // value stores 0, the same as a missing key.
                    credentialSettings.setMinUsernameLength(JsonFields.hasTypedField(jsonCredentials, "MinUsernameLength", Integer.class) ? jsonCredentials.getInt("MinUsernameLength") : 0);
                    credentialSettings.setMaxUsernameLength(JsonFields.hasTypedField(jsonCredentials, "MaxUsernameLength", Integer.class) ? jsonCredentials.getInt("MaxUsernameLength") : 0);
                    credentialSettings.setUsernameIsScancardId(JsonFields.getBoolean(jsonCredentials, "UsernameIsScancardId"));
                    credentialSettings.setUsernameMixedCaseWithNumber(JsonFields.getBoolean(jsonCredentials, "UserNameMixedCaseWithNumber"));

                    credentialSettings.setMinPasswordLength(JsonFields.hasTypedField(jsonCredentials, "MinPasswordLength", Integer.class) ? jsonCredentials.getInt("MinPasswordLength") : 0);
                    credentialSettings.setMaxPasswordLength(JsonFields.hasTypedField(jsonCredentials, "MaxPasswordLength", Integer.class) ? jsonCredentials.getInt("MaxPasswordLength") : 0);
                    credentialSettings.setPasswordPattern(JsonFields.getString(jsonCredentials, "PasswordPattern"));
                    credentialSettings.setPasswordCanMatchUsername(JsonFields.getBoolean(jsonCredentials, "PasswordCanMatchUserName"));
                    credentialSettings.setAllowDefaultPassword(JsonFields.getBoolean(jsonCredentials, "AllowDefaultPasswordUsage"));
                    credentialSettings.setPasswordResetDefault(JsonFields.getString(jsonCredentials, "PasswordResetDefault"));
                    credentialSettings.setPasswordMixedCaseWithNumber(JsonFields.getBoolean(jsonCredentials, "PasswordMixedCaseWithNumber"));

                    credentialSettings.setSecurityQuestionDisplayed(JsonFields.getBoolean(jsonCredentials, "SecurityQuestion_IsDisplayed"));
                    credentialSettings.setSecurityQuestionRequired(JsonFields.getBoolean(jsonCredentials, "SecurityQuestion_IsRequired"));
                    // The list comes from ChoiceOption.parseList and is stored as is; its elements
                    // must be ChoiceOption objects for questionsJson and findSelectedQuestion to
                    // work.
                    credentialSettings.setSecurityQuestions(ChoiceOption.parseList(jsonCredentials, "SecurityQuestionList"));
                    credentialSettings.setSecurityResponseDisplayed(JsonFields.getBoolean(jsonCredentials, "SecurityQuestionResponse_IsDisplayed"));
                    credentialSettings.setSecurityResponseRequired(JsonFields.getBoolean(jsonCredentials, "SecurityQuestionResponse_IsRequired"));
                    credentialSettings.setSecurityResponse(JsonFields.getString(jsonCredentials, "SecurityQuestionResponse"));

                    return credentialSettings;
                }
            }
        }
        catch (final Exception e)
        {
            // An exception from any getter, cast or parse step is printed and swallowed, so the
            // caller gets the same null as for a missing key, and the half-filled instance is
            // dropped.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the JSON array text of the question list, with each element's own toJson inlined. A
     * null or empty list gives "[]", and so does a list that holds only nulls. For example, [q1,
     * null, q2] gives "[" + q1 + "," + q2 + "]".
     */
    private String questionsJson()
    {
        String result = "[]";
        if (securityQuestions != null && securityQuestions.size() != 0)
        {
            final StringBuilder jsonBuilder = new StringBuilder();
            jsonBuilder.append("[");

            int validQuestionCount = 0;
            for (int i = 0; i < securityQuestions.size(); ++i)
            {
                // Null entries are skipped. validQuestionCount counts only the entries already
                // written, so a comma goes only between two written entries and never before the
                // first one, even when the list starts with nulls.
                if (securityQuestions.get(i) != null)
                {
                    if (validQuestionCount > 0)
                    {
                        jsonBuilder.append(",");
                        jsonBuilder.append(((ChoiceOption)securityQuestions.get(i)).toJson());
                    }
                    else
                    {
                        jsonBuilder.append(((ChoiceOption)securityQuestions.get(i)).toJson());
                    }
                    ++validQuestionCount;
                }
            }

            jsonBuilder.append("]");
            result = jsonBuilder.toString();
        }
        return result;
    }

    /**
     * May return null: the field starts as null, and fromJson passes on whatever
     * JsonFields.getString yields.
     */
    public String getUsername()
    {
        return username;
    }

    public boolean isUsernameRequired()
    {
        return usernameRequired;
    }

    public void setAllowDefaultPassword(final boolean allowDefaultPassword)
    {
        this.allowDefaultPassword = allowDefaultPassword;
    }

    public void setPasswordDisplayed(final boolean displayPwd)
    {
        this.passwordDisplayed = displayPwd;
    }

    public void setUsernameDisplayed(final boolean displayUsername)
    {
        this.usernameDisplayed = displayUsername;
    }

    public void setSecurityResponseDisplayed(final boolean securityResponseDisplayed)
    {
        this.securityResponseDisplayed = securityResponseDisplayed;
    }

    /**
     * Called by copy and clone to stamp the new instance; it takes any int without checking it.
     */
    public void setCloneCount(final int count)
    {
        this.cloneCount = count;
    }

    /**
     * A stored value of 0 can mean an explicit 0, a missing key, or a value that was not an
     * Integer in the JSON fromJson read.
     */
    public void setMaxPasswordLength(final int maxPasswordLength)
    {
        this.maxPasswordLength = maxPasswordLength;
    }

    public void setMaxUsernameLength(final int maxUsernameLength)
    {
        this.maxUsernameLength = maxUsernameLength;
    }

    public void setMinPasswordLength(final int minPasswordLength)
    {
        this.minPasswordLength = minPasswordLength;
    }

    public void setMinUsernameLength(final int minUsernameLength)
    {
        this.minUsernameLength = minUsernameLength;
    }

    public void setPassword(final String password)
    {
        this.password = password;

    }

    public void setPasswordCanMatchUsername(final boolean passwordCanMatchUsername)
    {
        this.passwordCanMatchUsername = passwordCanMatchUsername;
    }

    public void setPasswordHint(final String hint)
    {
        this.passwordHint = hint;

    }

    public void setPasswordConfirmDisplayed(boolean displayed)
    {
        this.passwordConfirmDisplayed = displayed;
    }

    public void setPasswordConfirmRequired(boolean required)
    {
        this.passwordConfirmRequired = required;
    }

    public void setPasswordRequired(final boolean required)
    {
        this.passwordRequired = required;
    }

    public void setPasswordMixedCaseWithNumber(final boolean passwordMixedCaseWithNumber)
    {
        this.passwordMixedCaseWithNumber = passwordMixedCaseWithNumber;
    }

    public void setPasswordPattern(final String passwordPattern)
    {
        this.passwordPattern = passwordPattern;
    }

    public void setPasswordResetDefault(final String passwordResetDefault)
    {
        this.passwordResetDefault = passwordResetDefault;
    }

    /**
     * Stores the caller's list object itself, so later changes made through that reference show up
     * here and in toJson.
     */
    public void setSecurityQuestions(final ArrayList securityQuestions)
    {
        this.securityQuestions = securityQuestions;

    }

    public void setSecurityQuestionDisplayed(final boolean securityQuestionDisplayed)
    {
        this.securityQuestionDisplayed = securityQuestionDisplayed;
    }

    public void setSecurityQuestionRequired(final boolean securityQuestionRequired)
    {
        this.securityQuestionRequired = securityQuestionRequired;
    }

    public void setSecurityResponse(final String securityResponse)
    {
        this.securityResponse = securityResponse;
    }

    public void setSecurityResponseRequired(final boolean securityResponseRequired)
    {
        this.securityResponseRequired = securityResponseRequired;
    }

    public void setUsernameMixedCaseWithNumber(final boolean usernameMixedCaseWithNumber)
    {
        this.usernameMixedCaseWithNumber = usernameMixedCaseWithNumber;
    }

    public void setUsernameIsScancardId(final boolean usernameIsScancardId)
    {
        this.usernameIsScancardId = usernameIsScancardId;
    }

    public void setUsernamePattern(final String usernamePattern)
    {
        this.usernamePattern = usernamePattern;
    }

    public void setUsername(final String username)
    {
        this.username = username;
    }

    public void setUsernameRequired(final boolean usernameRequired)
    {
        this.usernameRequired = usernameRequired;
    }

    /**
     * Builds a new instance field by field through the setters. The question list is shared with
     * the source rather than duplicated, and passwordConfirm is not carried over, so the copy
     * keeps its empty starting value.
     */
    public CredentialSettings copy()
    {
        CredentialSettings newCredentialSettings = new CredentialSettings();
        newCredentialSettings.setAllowDefaultPassword(this.allowDefaultPassword);
        newCredentialSettings.setUsernameMixedCaseWithNumber(this.usernameMixedCaseWithNumber);
        newCredentialSettings.setUsername(this.username);
        newCredentialSettings.setUsernameDisplayed(this.usernameDisplayed);
        newCredentialSettings.setUsernameRequired(this.usernameRequired);
        newCredentialSettings.setUsernameIsScancardId(this.usernameIsScancardId);
        newCredentialSettings.setMaxUsernameLength(this.maxUsernameLength);
        newCredentialSettings.setMinUsernameLength(this.minUsernameLength);
        newCredentialSettings.setUsernamePattern(this.usernamePattern);
        newCredentialSettings.setPasswordDisplayed(this.passwordDisplayed);
        newCredentialSettings.setPassword(this.password);
        newCredentialSettings.setPasswordPattern(this.passwordPattern);
        newCredentialSettings.setPasswordCanMatchUsername(this.passwordCanMatchUsername);
        newCredentialSettings.setPasswordHint(this.passwordHint);
        newCredentialSettings.setPasswordMixedCaseWithNumber(this.passwordMixedCaseWithNumber);
        newCredentialSettings.setPasswordResetDefault(this.passwordResetDefault);
        newCredentialSettings.setPasswordRequired(this.passwordRequired);
        newCredentialSettings.setPasswordConfirmDisplayed(this.passwordConfirmDisplayed);
        newCredentialSettings.setPasswordConfirmRequired(this.passwordConfirmRequired);
        newCredentialSettings.setMaxPasswordLength(this.maxPasswordLength);
        newCredentialSettings.setMinPasswordLength(this.minPasswordLength);
        newCredentialSettings.setSecurityQuestionDisplayed(this.securityQuestionDisplayed);
        newCredentialSettings.setSecurityQuestionRequired(this.securityQuestionRequired);
        newCredentialSettings.setSecurityQuestions(this.securityQuestions);
        newCredentialSettings.setSecurityResponse(this.securityResponse);
        newCredentialSettings.setSecurityResponseRequired(this.securityResponseRequired);
        newCredentialSettings.setSecurityResponseDisplayed(this.securityResponseDisplayed);
        // Post-increment: the copy gets the source's current count, and then the source's own
        // counter rises. A source at 2 gives a copy stamped 2 and is left at 3.
        newCredentialSettings.setCloneCount(cloneCount++);
        return newCredentialSettings;
    }

    /**
     * Scans the list in order and returns the first element whose isSelected() is true. It returns
     * null when the list is null, empty or has nothing selected. Unlike questionsJson it does not
     * skip null entries, so the list must hold only ChoiceOption objects.
     */
    public ChoiceOption findSelectedQuestion()
    {
        if (this.securityQuestions != null && this.securityQuestions.size() > 0)
        {
            for (int i = 0; i < this.securityQuestions.size(); ++i)
            {
                if (((ChoiceOption)this.securityQuestions.get(i)).isSelected())
                {
                    return (ChoiceOption)this.securityQuestions.get(i);
                }
            }
        }
        return null;
    }

    /**
     * super.clone() makes a shallow copy of every field, so the result shares securityQuestions
     * with this instance and, unlike copy, also keeps passwordConfirm. It then stamps cloneCount
     * with the same post-increment that copy uses. If the result is not a CredentialSettings, or
     * Object.clone throws, the exception is printed and copy() builds the result instead.
     */
    public Object clone()
    {
        try
        {
            final Object result = super.clone();
            if (result instanceof CredentialSettings)
            {
                ((CredentialSettings)result).setCloneCount(cloneCount++);
                return result;
            }
            else
            {
                return copy();
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            return copy();
        }

    }

    public boolean isPasswordDisplayed()
    {
        return passwordDisplayed;
    }

    public boolean isUsernameDisplayed()
    {
        return usernameDisplayed;
    }

    public boolean isSecurityResponseDisplayed()
    {
        return securityResponseDisplayed;
    }

    /**
     * Builds the JSON text by hand in a fixed key order, using the keys fromJson reads. String
     * values go through StringSanitizer.escapeJson, with null written as an empty string; booleans
     * and ints are appended bare. The password and security response are written as their text,
     * unlike in toString, and passwordHint and passwordConfirm are not written.
     */
    public String toJson()
    {
        final StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{");
        jsonBuilder.append("\"UsrNm_IsDisplayed\":");
        jsonBuilder.append(this.usernameDisplayed);
        jsonBuilder.append(",");
        jsonBuilder.append("\"UsrNm_IsRequired\":");
        jsonBuilder.append(this.usernameRequired);
        jsonBuilder.append(",");
        jsonBuilder.append("\"UsrNm\":");
        jsonBuilder.append("\"");
        jsonBuilder.append(StringSanitizer.escapeJson(this.username == null ? "" : this.username, false));
        jsonBuilder.append("\"");
        jsonBuilder.append(",");
        jsonBuilder.append("\"Pwd_IsDisplayed\":");
        jsonBuilder.append(this.passwordDisplayed);
        jsonBuilder.append(",");
        jsonBuilder.append("\"Pwd_IsRequired\":");
        jsonBuilder.append(this.passwordRequired);
        jsonBuilder.append(",");
        jsonBuilder.append("\"Pwd\":");
        jsonBuilder.append("\"");
        jsonBuilder.append(StringSanitizer.escapeJson(this.password == null ? "" : this.password, false));
        jsonBuilder.append("\"");
        jsonBuilder.append(",");
        jsonBuilder.append("\"PwdConfirm_IsDisplayed\":");
        jsonBuilder.append(this.passwordConfirmDisplayed);
        jsonBuilder.append(",");
        jsonBuilder.append("\"PwdConfirm_IsRequired\":");
        jsonBuilder.append(this.passwordConfirmRequired);
        jsonBuilder.append(",");
        jsonBuilder.append("\"UsernamePattern\":");
        jsonBuilder.append("\"");
        jsonBuilder.append(StringSanitizer.escapeJson(this.usernamePattern == null ? "" : this.usernamePattern, false));
        jsonBuilder.append("\"");
        jsonBuilder.append(",");
        jsonBuilder.append("\"MinUsernameLength\":");
        jsonBuilder.append(this.minUsernameLength);
        jsonBuilder.append(",");
        jsonBuilder.append("\"MaxUsernameLength\":");
        jsonBuilder.append(this.maxUsernameLength);
        jsonBuilder.append(",");
        jsonBuilder.append("\"UsernameIsScancardId\":");
        jsonBuilder.append(this.usernameIsScancardId);
        jsonBuilder.append(",");
        jsonBuilder.append("\"UserNameMixedCaseWithNumber\":");
        jsonBuilder.append(this.usernameMixedCaseWithNumber);
        jsonBuilder.append(",");
        jsonBuilder.append("\"MinPasswordLength\":");
        jsonBuilder.append(this.minPasswordLength);
        jsonBuilder.append(",");
        jsonBuilder.append("\"MaxPasswordLength\":");
        jsonBuilder.append(this.maxPasswordLength);
        jsonBuilder.append(",");
        jsonBuilder.append("\"PasswordPattern\":");
        jsonBuilder.append("\"");
        jsonBuilder.append(StringSanitizer.escapeJson(this.passwordPattern == null ? "" : this.passwordPattern, false));
        jsonBuilder.append("\"");
        jsonBuilder.append(",");
        jsonBuilder.append("\"PasswordCanMatchUserName\":");
        jsonBuilder.append(this.passwordCanMatchUsername);
        jsonBuilder.append(",");
        jsonBuilder.append("\"AllowDefaultPasswordUsage\":");
        jsonBuilder.append(this.allowDefaultPassword);
        jsonBuilder.append(",");
        jsonBuilder.append("\"PasswordResetDefault\":");
        jsonBuilder.append("\"");
        jsonBuilder.append(StringSanitizer.escapeJson(this.passwordResetDefault == null ? "" : this.passwordResetDefault, false));
        jsonBuilder.append("\"");
        jsonBuilder.append(",");
        jsonBuilder.append("\"PasswordMixedCaseWithNumber\":");
        jsonBuilder.append(this.passwordMixedCaseWithNumber);
        jsonBuilder.append(",");
        jsonBuilder.append("\"SecurityQuestion_IsDisplayed\":");
        jsonBuilder.append(this.securityQuestionDisplayed);
        jsonBuilder.append(",");
        jsonBuilder.append("\"SecurityQuestion_IsRequired\":");
        jsonBuilder.append(this.securityQuestionRequired);
        jsonBuilder.append(",");
        jsonBuilder.append("\"SecurityQuestionList\":");
        // questionsJson already returns a whole array, "[]" when there are no questions, so no
        // quotes are added around it.
        jsonBuilder.append(questionsJson());
        jsonBuilder.append(",");
        jsonBuilder.append("\"SecurityQuestionResponse_IsDisplayed\":");
        jsonBuilder.append(this.securityResponseDisplayed);
        jsonBuilder.append(",");
        jsonBuilder.append("\"SecurityQuestionResponse_IsRequired\":");
        jsonBuilder.append(this.securityResponseRequired);
        jsonBuilder.append(",");
        jsonBuilder.append("\"SecurityQuestionResponse\":");
        jsonBuilder.append("\"");
        jsonBuilder.append(StringSanitizer.escapeJson(this.securityResponse != null ? this.securityResponse : "", false));
        jsonBuilder.append("\"");
        jsonBuilder.append("}");
        return jsonBuilder.toString();
    }

    /**
     * 0 when the limit was never set, or when the JSON given to fromJson had no Integer value
     * under MaxPasswordLength.
     */
    public int getMaxPasswordLength()
    {
        return maxPasswordLength;
    }

    public int getMaxUsernameLength()
    {
        return maxUsernameLength;
    }

    public int getMinPasswordLength()
    {
        return minPasswordLength;
    }

    public int getMinUsernameLength()
    {
        return minUsernameLength;
    }

    public String getPassword()
    {
        return password;
    }

    public String getPasswordHint()
    {
        return passwordHint;
    }

    public boolean isPasswordConfirmDisplayed()
    {
        return passwordConfirmDisplayed;
    }

    public boolean isPasswordConfirmRequired()
    {
        return passwordConfirmRequired;
    }

    public boolean isPasswordRequired()
    {
        return passwordRequired;
    }

    public String getPasswordPattern()
    {
        return passwordPattern;
    }

    public ArrayList getSecurityQuestions()
    {
        return securityQuestions;
    }

    public boolean isSecurityQuestionDisplayed()
    {
        return securityQuestionDisplayed;
    }

    public boolean isSecurityQuestionRequired()
    {
        return securityQuestionRequired;
    }

    public String getSecurityResponse()
    {
        return securityResponse;
    }

    public boolean isSecurityResponseRequired()
    {
        return securityResponseRequired;
    }

    public String getUsernamePattern()
    {
        return usernamePattern;
    }

    /**
     * Uses its own labels rather than the JSON keys. The password and security response show as
     * **** when set and as null otherwise, so the log never holds their text. The question list
     * shows only its size, or nothing when the list is null. The username and patterns print as
     * they are.
     */
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getName());
        sb.append("[");

        sb.append("bDisplayUsrNm=");
        sb.append(usernameDisplayed);

        sb.append(",");
        sb.append("bUsrNmIsRequired=");
        sb.append(usernameRequired);

        sb.append(",");
        sb.append("strUsrNm=");
        sb.append(username);

        sb.append(",");
        sb.append("bDisplayPwd=");
        sb.append(passwordDisplayed);

        sb.append(",");
        sb.append("bPwdIsRequired=");
        sb.append(passwordRequired);

        sb.append(",");
        sb.append("strPwd=");
        sb.append(password != null ? "****" : null);

        sb.append(",");
        sb.append("bPwdConfirmIsDisplayed=");
        sb.append(passwordConfirmDisplayed);

        sb.append(",");
        sb.append("bPwdConfirmIsRequired=");
        sb.append(passwordConfirmRequired);

        sb.append(",");
        sb.append("strUsernamePattern=");
        sb.append(usernamePattern);

        sb.append(",");
        sb.append("minUsernameLength=");
        sb.append(minUsernameLength);

        sb.append(",");
        sb.append("maxUsernameLength=");
        sb.append(maxUsernameLength);

        sb.append(",");
        sb.append("bUsernameIsScancardId=");
        sb.append(usernameIsScancardId);

        sb.append(",");
        sb.append("bUserNameMixedCaseWithNumber=");
        sb.append(usernameMixedCaseWithNumber);

        sb.append(",");
        sb.append("minPasswordLength=");
        sb.append(minPasswordLength);

        sb.append(",");
        sb.append("maxPasswordLength=");
        sb.append(maxPasswordLength);
        sb.append(",");
        sb.append("strPwdPattern=");
        sb.append(passwordPattern);

        sb.append(",");
        sb.append("bPwdCanMatchUN=");
        sb.append(passwordCanMatchUsername);

        sb.append(",");
        sb.append("bAllowDefaultPasswordUsage=");
        sb.append(allowDefaultPassword);

        sb.append(",");
        sb.append("strPwdResetDefault=");
        sb.append(passwordResetDefault);

        sb.append(",");
        sb.append("bPwdMixedCaseWithNum=");
        sb.append(passwordMixedCaseWithNumber);

        sb.append(",");
        sb.append("bSecQuestionIsDisplayed=");
        sb.append(securityQuestionDisplayed);

        sb.append(",");
        sb.append("bSecQuestionIsRequired=");
        sb.append(securityQuestionRequired);

        sb.append(",");
        sb.append("secQuestionList=");
        sb.append(securityQuestions != null ? securityQuestions.size() : "");

        sb.append(",");
        sb.append("bIsSecQuestionRespDisplayed=");
        sb.append(securityResponseDisplayed);

        sb.append(",");
        sb.append("bSecQuestionRespIsRequired=");
        sb.append(securityResponseRequired);

        sb.append(",");
        sb.append("strSecQuestionResp=");
        sb.append(securityResponse != null ? "****" : null);

        sb.append("]");
        return sb.toString();
    }

    // Names QuickRegUtils, RegistrationSession and RegistrationForm use for the members above.
    /** Row 5, the password typed again; it is checked, not sent. */
    private String passwordConfirm = "";
    /**
     * Unlike the other strings this starts as an empty string, not null, and fromJson, toJson,
     * toString and copy neither read nor write it.
     */
    public String getPasswordConfirm() { return passwordConfirm; }
    /**
     * Stores the value as given, null included; getPasswordConfirm then returns that same value.
     */
    public void setConfirmPassword(String value) { passwordConfirm = value; }
}
