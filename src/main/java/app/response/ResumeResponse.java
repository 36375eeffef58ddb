/*
 * Extends BaseResponse with a DocumentPart resume and the request behind it, both null until the
 * setters run.
 */
package app.response;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import app.model2.DocumentPart;
import app.response2.BaseResponse;

/** Response carrying a resume. */

public class ResumeResponse extends BaseResponse
{

  private DocumentPart resume;
  /**
   * Marked transient, so serialization skips the request and only resume travels with the response
   * data.
   */
  private transient VosUserConnectionRequest request;

  /** Constructor */
  public ResumeResponse()
  {
    this.resume = null;
    this.request = null;
  }

  public DocumentPart getResume()
  {
    return(this.resume);
  }

  public void setResume(DocumentPart resume)
  {
    this.resume = resume;
  }

  public void setRequest(VosUserConnectionRequest request)
  {
    this.request = request;
  }

  @Override
  public String toString()
  {
    // Follows the same layout as the other responses' toString, listing the inherited fields first
    // and then resume and request.
    return(this.getClass().getName() +
        "[baseHttpResponse=" + this.httpResponse +
        ", geoCoordinates=" + this.userLatLng +
        ", Message=" + this.message +
        ", bAppMaintenance=" + this.appMaintenance +
        ", resume=" + this.resume +
        ", request=" + this.request +
        "]");
  }
}
