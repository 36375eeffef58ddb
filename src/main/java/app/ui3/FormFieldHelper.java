/*
 * Static helpers for two jobs: reading and writing the text of form fields, and logging or
 * summarizing the lists held by SessionManager's details. The field helpers take a parent view and
 * an id. Most expect that id to name a RelativeLayout and act on its first EditText or TextView
 * child, which is the row shape FormViews builds. The logging helpers share one set of type codes:
 * 3 for certificates, 5 for education, 6 for employment and 10 for references. hasResourceChanges
 * runs analyzeSession, which writes fresh pending and completed counts into the session mode
 * before reading the mode flags.
 */
package app.ui3;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Iterator;

import app.lookup.FormUtils;
import app.lookup.SessionManager;
import app.model2.CertificateInfo;
import app.model2.EducationHistory;
import app.model2.EmploymentRecord;
import app.model2.Reference;
import app.util2.DebugLogger;

public abstract class FormFieldHelper
{
    /**
     * Logs every element of the list chosen by type, with its edited and created flags and its
     * toString. Type codes outside 3, 5, 6 and 10 log nothing. Whether a line is actually written
     * is decided inside logIfLogResumeModule, so the list is walked even when logging is off.
     */
    public static void logParts(int type)
    {
        // Without details there are no lists to walk, so every type returns here without logging.
        if(SessionManager.getInstance().getDetails() == null)
        {
            return;
        }
        switch(type)
        {
            case 3:
                // Null is tested before size so an absent list is skipped instead of throwing; an
                // empty list is skipped as well.
                if(SessionManager.getInstance().getDetails().getCertificates() != null &&
                        SessionManager.getInstance().getDetails().getCertificates().size() > 0)
                {
                    CertificateInfo part;
                    // The iterator is raw, so an element of any other class would throw
                    // ClassCastException at the cast in the loop.
                    Iterator itr = SessionManager.getInstance()
                            .getDetails()
                            .getCertificates()
                            .iterator();

                    while(itr.hasNext())
                    {
                        part = (CertificateInfo)itr.next();
                        // A null element still produces a line, but it holds only the prefix, with
                        // no flags or data.
                        DebugLogger.getInstance().logIfLogResumeModule("RFIFG",
                                new StringBuilder()
                                    .append("ARPLT --- icPart:")
                                    .append(part != null
                                            ? "edited:" + part.isEdited() + ", isCreated:" + part.isCreated() + ", data:" + part.toString()
                                            : "").toString());
                    }
                }
                break;

            // Education follows the same steps as certificates: skip a null or empty list, then
            // log one line per element.
            case 5:
                if(SessionManager.getInstance().getDetails().getEducation() != null &&
                        SessionManager.getInstance().getDetails().getEducation().size() > 0)
                {
                    EducationHistory part;
                    Iterator itr = SessionManager.getInstance()
                            .getDetails()
                            .getEducation()
                            .iterator();

                    while(itr.hasNext())
                    {
                        part = (EducationHistory)itr.next();
                        DebugLogger.getInstance().logIfLogResumeModule("RFIFG",
                                new StringBuilder()
                                    .append("ARPLT --- eduPart:")
                                    .append(part != null
                                            ? "edited:" + part.isEdited() + ", isCreated:" + part.isCreated() + ", data:" + part.toString()
                                            : "").toString());
                    }
                }
                break;

            // Employment history uses the same null and empty guard and the same per-element line.
            case 6:
                if(SessionManager.getInstance().getDetails().getEmpHistory() != null &&
                        SessionManager.getInstance().getDetails().getEmpHistory().size() > 0)
                {
                    EmploymentRecord part;
                    Iterator itr = SessionManager.getInstance()
                            .getDetails()
                            .getEmpHistory()
                            .iterator();

                    while(itr.hasNext())
                    {
                        part = (EmploymentRecord)itr.next();
                        DebugLogger.getInstance().logIfLogResumeModule("RFIFG",
                                new StringBuilder()
                                    .append("ARPLT --- empPart:")
                                    .append(part != null
                                            ? "edited:" + part.isEdited() + ", isCreated:" + part.isCreated() + ", data:" + part.toString()
                                            : "").toString());
                    }
                }
                break;

            // References use the same guard and per-element line as the other lists.
            case 10:
                if(SessionManager.getInstance().getDetails().getReferences() != null &&
                        SessionManager.getInstance().getDetails().getReferences().size() > 0)
                {
                    Reference part;
                    Iterator itr = SessionManager.getInstance()
                            .getDetails()
                            .getReferences()
                            .iterator();

                    while(itr.hasNext())
                    {
                        part = (Reference)itr.next();
                        DebugLogger.getInstance().logIfLogResumeModule("RFIFG",
                                new StringBuilder()
                                    .append("ARPLT --- rPart:")
                                    .append(part != null
                                            ? "edited:" + part.isEdited() + ", isCreated:" + part.isCreated() + ", data:" + part.toString()
                                            : "").toString());
                    }
                }
                break;
        }
    }

    /**
     * Logs only the elements whose isEdited() is true, using the same type codes as logParts but
     * without the flag text. The details check sits inside each case, so an unknown type never
     * touches SessionManager.
     */
    public static void logEditedParts(int type)
    {
        switch(type)
        {
            case 5:
                if(SessionManager.getInstance().getDetails() != null)
                {
                    if(SessionManager.getInstance().getDetails().getEducation() != null &&
                            SessionManager.getInstance().getDetails().getEducation().size() > 0)
                    {
                        EducationHistory part;
                        Iterator itr = SessionManager.getInstance().getDetails().getEducation().iterator();
                        
                        while(itr.hasNext())
                        {
                            part = (EducationHistory)itr.next();
                            // Null elements and unedited elements are both skipped, so a list with
                            // no edits writes nothing.
                            if(part != null && part.isEdited())
                            {
                                DebugLogger.getInstance().logIfLogResumeModule("RFIFG", 
                                        new StringBuilder()
                                            .append("ARPLT --- eduPart:")
                                            .append(part.toString()).toString());
                            }
                        }
                    }
                }
                break;

            case 6:
                if(SessionManager.getInstance().getDetails() != null)
                {
                    if(SessionManager.getInstance().getDetails().getEmpHistory() != null &&
                            SessionManager.getInstance().getDetails().getEmpHistory().size() > 0)
                    {
                        EmploymentRecord part;
                        Iterator itr = SessionManager.getInstance()
                                .getDetails()
                                .getEmpHistory()
                                .iterator();
                        
                        while(itr.hasNext())
                        {
                            part = (EmploymentRecord)itr.next();
                            if(part != null && part.isEdited())
                            {
                                DebugLogger.getInstance().logIfLogResumeModule("RFIFG", 
                                        new StringBuilder()
                                            .append("ARPLT --- empPart:")
                                            .append(part.toString()).toString());
                            }
                        }
                    }
                }
                break;

            case 3:
                if(SessionManager.getInstance().getDetails() != null)
                {
                    if(SessionManager.getInstance().getDetails().getCertificates() != null &&
                            SessionManager.getInstance().getDetails().getCertificates().size() > 0)
                    {
                        CertificateInfo part;
                        Iterator itr = SessionManager.getInstance()
                                .getDetails()
                                .getCertificates()
                                .iterator();
                        
                        while(itr.hasNext())
                        {
                            part = (CertificateInfo)itr.next();
                            if(part != null && part.isEdited())
                            {
                                DebugLogger.getInstance().logIfLogResumeModule("RFIFG", 
                                        new StringBuilder()
                                            .append("ARPLT --- icPart:")
                                            .append(part.toString()).toString());
                            }
                        }
                    }
                }
                break;

            case 10:
                if(SessionManager.getInstance().getDetails() != null)
                {
                    if(SessionManager.getInstance().getDetails().getReferences() != null &&
                            SessionManager.getInstance().getDetails().getReferences().size() > 0)
                    {
                        Reference part;
                        Iterator itr = SessionManager.getInstance()
                                .getDetails()
                                .getReferences()
                                .iterator();
                        
                        while(itr.hasNext())
                        {
                            part = (Reference)itr.next();
                            if(part != null && part.isEdited())
                            {
                                DebugLogger.getInstance().logIfLogResumeModule("RFIFG", 
                                        new StringBuilder()
                                            .append("ARPLT --- rPart:")
                                            .append(part.toString()).toString());
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Returns eight flags: [0] to [3] from checkMode(0) to checkMode(3), [4] pending count above
     * zero, [5] completed count above zero, [6] checkMode(4) and [7] checkMode(5). When the
     * session detail or summary is null, all eight stay false and the session mode is left
     * unchanged. Otherwise it stores the counts on the session mode as a side effect, so every
     * call rewrites them.
     */
    private static boolean[] analyzeSession()
    {
        boolean[] result = new boolean[8];
        
        if(SessionManager.getInstance().getSessionDetail() != null &&
                SessionManager.getInstance().getSessionSummary() != null)
        {
            int pendingCount = SessionManager.getInstance().countPendingAll();
            int completedCount = SessionManager.getInstance().countCompletedAll();
            SessionManager.getInstance().getSessionMode().setPendingCount(pendingCount);
            SessionManager.getInstance().getSessionMode().setTaskCount(completedCount);
            // The task limit is the sum of both counts: with 2 pending and 3 completed,
            // pendingCount is 2, taskCount is 3 and taskLimit is 5.
            SessionManager.getInstance().getSessionMode().setTaskLimit(pendingCount + completedCount);
            boolean isPendingAll = SessionManager.getInstance().checkMode(0);
            boolean isPendingSelect = SessionManager.getInstance().checkMode(1);
            boolean isOneAll = SessionManager.getInstance().checkMode(2);
            boolean isOneSelect = SessionManager.getInstance().checkMode(3);
            boolean isInterests = SessionManager.getInstance().checkMode(4);
            boolean isCouncil = SessionManager.getInstance().checkMode(5);
            DebugLogger.getInstance()
                    .logIfLogResumeModule("RRFG", 
                        new StringBuilder()
                            .append("analyzeSession --- data1:")
                            .append(pendingCount)
                            .append(", data2:")
                            .append(completedCount).toString());
            
            // The change dump is built only when resume-module logging is on and at least one item
            // is completed, so the four list walks are skipped in normal runs.
            if(DebugLogger.getInstance().isLogResumeModule() && completedCount > 0)
            {
                // Entries go in this order: certificates, employment, education, references, then
                // contact info. Each list entry ends with a newline; the contact-info text does
                // not.
                StringBuilder changes = new StringBuilder();
                
                if(SessionManager.getInstance().getDetails() != null)
                {
                    CertificateInfo cInfo;
                    EmploymentRecord empInfo;
                    EducationHistory eduInfo;
                    Reference rInfo;
                    
                    if(SessionManager.getInstance().getDetails().getCertificates() != null &&
                            SessionManager.getInstance().getDetails().getCertificates().size() > 0)
                    {
                        Iterator itr = SessionManager.getInstance()
                                .getDetails()
                                .getCertificates()
                                .iterator();
                        
                        while(itr.hasNext())
                        {
                            cInfo = (CertificateInfo)itr.next();
                            // Only edited, non-null entries are added, so a session with nothing
                            // edited logs an empty changes string.
                            if(cInfo != null && cInfo.isEdited())
                            {
                                changes.append(cInfo.toString())
                                        .append("\n");
                            }
                        }
                    }
                    if(SessionManager.getInstance().getDetails().getEmpHistory() != null &&
                            SessionManager.getInstance().getDetails().getEmpHistory().size() > 0)
                    {
                        Iterator itr = SessionManager.getInstance()
                                .getDetails()
                                .getEmpHistory()
                                .iterator();
                        
                        while(itr.hasNext())
                        {
                            empInfo = (EmploymentRecord)itr.next();
                            if(empInfo != null && empInfo.isEdited())
                            {
                                changes.append(empInfo.toString())
                                        .append("\n");
                            }
                        }
                    }
                    if(SessionManager.getInstance().getDetails().getEducation() != null &&
                            SessionManager.getInstance().getDetails().getEducation().size() > 0)
                    {
                        Iterator itr = SessionManager.getInstance()
                                .getDetails()
                                .getEducation()
                                .iterator();
                        
                        while(itr.hasNext())
                        {
                            eduInfo = (EducationHistory)itr.next();
                            if(eduInfo != null && eduInfo.isEdited())
                            {
                                changes.append(eduInfo.toString())
                                        .append("\n");
                            }
                        }
                    }
                    if(SessionManager.getInstance().getDetails().getReferences() != null &&
                            SessionManager.getInstance().getDetails().getReferences().size() > 0)
                    {
                        Iterator itr = SessionManager.getInstance()
                                .getDetails()
                                .getReferences()
                                .iterator();
                        
                        while(itr.hasNext())
                        {
                            rInfo = (Reference)itr.next();
                            if(rInfo != null && rInfo.isEdited())
                            {
                                changes.append(rInfo.toString())
                                        .append("\n");
                            }
                        }
                    }
                    // Contact info is a single object rather than a list, so it needs only a null
                    // check and its own edited flag.
                    if(SessionManager.getInstance().getDetails().getContactInfo() != null &&
                            SessionManager.getInstance().getDetails().getContactInfo().isEdited())
                    {
                        changes.append(SessionManager.getInstance()
                                .getDetails()
                                .getContactInfo()
                                .toString());
                    }
                }
                DebugLogger.getInstance().logIfLogResumeModule("RRFG", 
                        new StringBuilder()
                            .append("analyzeSession --- changes:")
                            .append(changes.toString())
                            .toString());
            }
            // The flags are stored only on this path; the early-exit path returns the array with
            // all eight at the Java default of false.
            result[0] = isPendingAll;
            result[1] = isPendingSelect;
            result[2] = isOneAll;
            result[3] = isOneSelect;
            result[4] = pendingCount > 0;
            result[5] = completedCount > 0;
            result[6] = isInterests;
            result[7] = isCouncil;
        }
        
        return result;
    }

    /**
     * Returns the text of the first child of the RelativeLayout at resId that is an EditText or
     * TextView with non-null text. If resId names an EditText or TextView directly, the result is
     * "", unlike getTextValue, which reads such a view.
     */
    public static String getFieldText(View view, int resId)
    {
        if (view != null && view.findViewById(resId) != null && view.findViewById(resId) instanceof RelativeLayout)
        {
            ViewGroup content = (RelativeLayout) view.findViewById(resId);
            if (content.getChildCount() > 0)
            {
                for (int x = 0; x < content.getChildCount(); x++)
                {
                    if (content.getChildAt(x) != null)
                    {
                        // EditText extends TextView, so it has to be tested first to reach this
                        // branch at all; both branches here return the text the same way.
                        if (content.getChildAt(x) instanceof EditText)
                        {
                            Editable text = ((EditText) content.getChildAt(x)).getText();
                            // A null text does not end the search; the loop moves on to the next
                            // child.
                            if (text != null)
                            {
                                return text.toString();
                            }
                        }
                        else if (content.getChildAt(x) instanceof TextView)
                        {
                            CharSequence text = ((TextView) content.getChildAt(x)).getText();
                            if (text != null)
                            {
                                return text.toString();
                            }
                        }
                    }
                }
            }
        }
        // "" covers a null view, a missing id, an id that is not a RelativeLayout, an empty
        // layout, or no child with text.
        return "";
    }

    /**
     * Writes text into the first EditText or TextView child of the RelativeLayout at resId; a null
     * text is written as "". The tag is replaced only when setTag is true, so passing a null tag
     * with setTag true clears the existing tag.
     */
    public static void setFieldText(View view, int resId, String text, Object tag, boolean setTag)
    {
        if (view != null && view.findViewById(resId) != null && view.findViewById(resId) instanceof RelativeLayout)
        {
            ViewGroup content = (RelativeLayout) view.findViewById(resId);
            if (content.getChildCount() > 0)
            {
                for (int x = 0; x < content.getChildCount(); x++)
                {
                    if (content.getChildAt(x) != null)
                    {
                        if (content.getChildAt(x) instanceof EditText)
                        {
                            if (setTag)
                            {
                                content.getChildAt(x).setTag(tag);
                            }
                            ((EditText) content.getChildAt(x)).setText(text == null ? "" : text);
                            // Returning after the first match leaves any later text children in
                            // the same container untouched.
                            return;
                        }
                        if (content.getChildAt(x) instanceof TextView)
                        {
                            if (setTag)
                            {
                                content.getChildAt(x).setTag(tag);
                            }
                            ((TextView) content.getChildAt(x)).setText(text == null ? "" : text);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports whether a field holds non-blank text after trimming: "  " counts as empty, " a "
     * counts as filled. The id may name a RelativeLayout container or the EditText or TextView
     * itself. An id of 0, a null row or a missing view all give false.
     */
    public static boolean isFieldFilled(View row,int id)
    {
        if((row != null && id != 0) && (row.findViewById(id) != null))
        {
            if(row.findViewById(id) instanceof RelativeLayout)
            {
                RelativeLayout content = (RelativeLayout)row.findViewById(id);
                int nodeCount = content.getChildCount();

                if(nodeCount > 0)
                {
                    // Only the first text-bearing child decides the result: its emptiness returns
                    // false at once, even if a later child holds text. Non-text children are
                    // skipped.
                    for(int x = 0; x < content.getChildCount(); ++x)
                    {
                        if(content.getChildAt(x) != null)
                        {
                            if(content.getChildAt(x) instanceof EditText)
                            {
                                EditText field = (EditText)content.getChildAt(x);

                                if(field.getText() != null && !("".equals(field.getText().toString().trim())))
                                    return true;
                                return false;
                            }
                            
                            if(content.getChildAt(x) instanceof TextView)
                            {
                                TextView field = (TextView)content.getChildAt(x);

                                if(field.getText() != null && !("".equals(field.getText().toString().trim())))
                                    return true;
                                return false;
                            }
                        }
                    }

                    // A container whose children include no EditText or TextView counts as
                    // unfilled.
                    return false;
                }
            }
            else
            {
                // A view found directly at id is checked the same way: EditText before TextView,
                // with blank text counted as empty.
                if(row.findViewById(id) instanceof EditText)
                {
                    EditText field = (EditText)row.findViewById(id);
                    
                    if(field.getText() != null && !("".equals(field.getText()
                            .toString()
                            .trim())))
                    {
                        return true;
                    }
                }
                else if(row.findViewById(id) instanceof TextView)
                {
                    TextView field = (TextView)row.findViewById(id);
                    
                    if(field.getText() != null && !("".equals(field.getText()
                            .toString()
                            .trim())))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when any of flags [0] to [5] from analyzeSession is set. Flags [6] and [7] are logged
     * but never change the result. Each call goes through analyzeSession and so rewrites the
     * session mode's pending count, task count and task limit.
     */
    public static boolean hasResourceChanges()
    {
        boolean[] status = analyzeSession();
        boolean hasChanges = false;
        
        // analyzeSession always returns eight entries, so this guard holds and the index reads
        // below stay in range.
        if(status.length >= 8)
        {
            if(DebugLogger.getInstance().isLogResumeModule())
            {
                StringBuilder log = new StringBuilder();
                
                // Writes one line per flag index with its value, for example "5 resource
                // state:true".
                for(int x = 0; x < status.length; x++)
                {
                    log.append(x)
                            .append(" resource state:")
                            .append(Boolean.valueOf(status[x]))
                            .append("\n");
                }
                DebugLogger.getInstance()
                        .logIfLogResumeModule("RRFG", 
                            new StringBuilder()
                                .append("status: ")
                                .append(log.toString()).toString());
            }
            // The negated AND of negations is an OR of the first six flags: with only [5] true the
            // result is true; with all six false it stays false.
            if(!(!status[0] && !status[1] && !status[2] && !status[3] && !status[4] && !status[5]))
            {
                hasChanges = true;
            }
        }
        
        return hasChanges;
    }
    
    /**
     * With a session summary present, type 1 to 10 picks the matching one of its ten values, and
     * any other type returns "". Without a summary, every type goes to FormUtils.getHint, which is
     * the only use of context here.
     */
    public static String getSessionValue(Context context,int type)
    {
        String hint = "";
        
        if(SessionManager.getInstance().getSessionSummary() != null)
        {
            switch(type)
            {
                case 1:
                    hint = SessionManager.getInstance().getSessionSummary().getFirstValue();
                    break;
                
                case 2:
                    hint = SessionManager.getInstance().getSessionSummary().getSecondValue();
                    break;
                
                case 3:
                    hint = SessionManager.getInstance().getSessionSummary().getThirdValue();
                    break;
                
                case 4:
                    hint = SessionManager.getInstance().getSessionSummary().getFourthValue();
                    break;
                
                case 5:
                    hint = SessionManager.getInstance().getSessionSummary().getFifthValue();
                    break;
                
                case 6:
                    hint = SessionManager.getInstance().getSessionSummary().getSixthValue();
                    break;
                
                case 7:
                    hint = SessionManager.getInstance().getSessionSummary().getSeventhValue();
                    break;
                
                case 8:
                    hint = SessionManager.getInstance().getSessionSummary().getEighthValue();
                    break;
                
                case 9:
                    hint = SessionManager.getInstance().getSessionSummary().getNinthValue();
                    break;
                
                case 10:
                    hint = SessionManager.getInstance().getSessionSummary().getTenthValue();
                    break;
            }
        }
        else
        {
            hint = FormUtils.getHint(context,type);
        }
        
        return hint;
    }

    /**
     * Like getFieldText, but the id may also name an EditText or TextView directly. Every failed
     * lookup returns "".
     */
    public static String getTextValue(View view, int resId)
    {
        String value = "";
        if (view != null && view.findViewById(resId) != null)
        {
            if (view.findViewById(resId) instanceof RelativeLayout)
            {
                ViewGroup content = (RelativeLayout) view.findViewById(resId);
                if (content.getChildCount() > 0)
                {
                    for (int x = 0; x < content.getChildCount(); x++)
                    {
                        // Inside a container, the first EditText or TextView child ends the search
                        // even when its text is null (then the result is ""). getFieldText instead
                        // moves on to the next child.
                        if (content.getChildAt(x) != null && content.getChildAt(x) instanceof EditText)
                        {
                            EditText field = (EditText) content.getChildAt(x);
                            return field.getText() != null ? field.getText().toString() : value;
                        }
                        if (content.getChildAt(x) != null && content.getChildAt(x) instanceof TextView)
                        {
                            TextView field = (TextView) content.getChildAt(x);
                            return field.getText() != null ? field.getText().toString() : value;
                        }
                    }
                }
            }
            else
            {
                // For a view found directly, an EditText is tested before a TextView, since an
                // EditText also passes the TextView test.
                if (view.findViewById(resId) instanceof EditText)
                {
                    EditText field = (EditText) view.findViewById(resId);
                    return field.getText() != null ? field.getText().toString() : value;
                }
                if (view.findViewById(resId) instanceof TextView)
                {
                    TextView field = (TextView) view.findViewById(resId);
                    if (field.getText() != null)
                    {
                        value = field.getText().toString();
                    }
                }
            }
        }
        return value;
    }

    /**
     * Returns the first String tag found on an EditText or TextView child of the view at resId.
     * Null tags and tags of other types, such as the Integer tag set by createImageButton, are
     * passed over. If no child has a String tag, the result is "".
     */
    public static String getTagValue(View view, int resId)
    {
        if (view != null && view.findViewById(resId) != null)
        {
            ViewGroup content = (RelativeLayout) view.findViewById(resId);
            if (content.getChildCount() > 0)
            {
                for (int x = 0; x < content.getChildCount(); x++)
                {
                    if (content.getChildAt(x) != null && content.getChildAt(x) instanceof TextView)
                    {
                        if (content.getChildAt(x).getTag() != null && content.getChildAt(x).getTag() instanceof String)
                        {
                            return (String) content.getChildAt(x).getTag();
                        }
                    }
                    else if (content.getChildAt(x) != null && content.getChildAt(x) instanceof EditText)
                    {
                        if (content.getChildAt(x).getTag() != null && content.getChildAt(x).getTag() instanceof String)
                        {
                            return (String) content.getChildAt(x).getTag();
                        }
                    }
                }
            }
        }
        return "";
    }
}
