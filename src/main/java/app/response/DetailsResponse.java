/*
 * Extends BaseResponse with a ResumeData payload and the request that produced it. Both start null
 * and are filled in afterwards through setters.
 */
package app.response;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import app.model2.ResumeData;
import app.response2.BaseResponse;

/** Response carrying details data. */

public class DetailsResponse extends BaseResponse
{
  /** The details. */
  private ResumeData details;

  /** The original connection request that resulted in this response. */
  private transient VosUserConnectionRequest request;

  /** Constructor */
  public DetailsResponse()
  {
    this.details = null;
    // request is transient, so it is left out when the response is serialized and is not part of
    // the carried data.
    this.request = null;
  }

  public ResumeData getDetails()
  {
    return(this.details);
  }

  public void setDetails(ResumeData results)
  {
    this.details = results;
  }

  public void setRequest(VosUserConnectionRequest request)
  {
    this.request = request;
  }

  @Override
  public String toString()
  {
    // Prints the inherited BaseResponse fields first, then details and request, with details
    // printed through ResumeData's own toString.
    return(this.getClass().getName() +
        "[baseHttpResponse=" + this.httpResponse +
        ", geoCoordinates=" + this.userLatLng +
        ", Message=" + this.message +
        ", bAppMaintenance=" + this.appMaintenance +
        ", details=" + this.details +
        ", request=" + this.request +
        "]");
  }
}
