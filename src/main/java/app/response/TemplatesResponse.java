/*
 * Extends BaseResponse with a raw ArrayList of templates and the request behind it, both null
 * until they are set. Unlike the sibling responses, it also exposes the request through
 * getRequest.
 */
package app.response;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import app.response2.BaseResponse;

import java.util.ArrayList;

/** Response carrying a list of templates. */

public class TemplatesResponse extends BaseResponse
{

  /** The original connection request that resulted in this response. */
  private VosUserConnectionRequest request;

  /** The template list. */
  private ArrayList templates;

  /** Constructor */
  public TemplatesResponse()
  {
    // Unlike in DetailsResponse and ResumeResponse, request here is not transient, so it is
    // serialized along with the templates.
    this.request = null;
    this.templates = null;
  }

  public ArrayList getTemplates()
  {
    return(this.templates);
  }

  public void setTemplates(ArrayList breaks)
  {
    // Stores the caller's list itself, not a copy, so later changes to that list show through
    // getTemplates.
    this.templates = breaks;
  }

  public VosUserConnectionRequest getRequest()
  {
    return(this.request);
  }

  public void setRequest(VosUserConnectionRequest request)
  {
    this.request = request;
  }

  @Override
  public String toString()
  {
    // Here request is printed before templates, the reverse of the payload-then-request order in
    // the other responses.
    return(this.getClass().getName() +
        "[baseHttpResponse=" + this.httpResponse +
        ", geoCoordinates=" + this.userLatLng +
        ", Message=" + this.message +
        ", bAppMaintenance=" + this.appMaintenance +
        ", request=" + this.request +
        ", templates=" + this.templates +
        "]");
  }
}
