/*
 * Declares what an application-form screen offers its callers: reading the shown application
 * detail, field values and loaded responses, writing fields, and switching its busy, error, list,
 * selection and reset states.
 */
package app.jobapply;

import com.dranetro.gsimobilewslib.mobile_apply.responses.VosJobApplicationDetailResponse;

import app.apply.ApplicationSourceResponse;
import app.apply.CoverLettersResponse;
import app.apply.ResumeListResponse;

import java.util.ArrayList;

public interface JobApplyView
{
	VosJobApplicationDetailResponse getApplicationDetail();
	String getFieldValue(int fieldId);
	void updateField( int id, String value, int field);
	CoverLettersResponse getFormData();
	void showError( int errorId);
	void setBusy( boolean show);
	int getItemCount( int id);
	void clearForm();
	ApplicationSourceResponse getSettings();
	void refresh();
	boolean isValid();
	ResumeListResponse getPage();
	/**
	 * Takes a raw ArrayList, so element types are not checked.
	 */
	void showList( ArrayList list);
	void hideProgress();
	void selectItem( int position);
	void resetView();
}
