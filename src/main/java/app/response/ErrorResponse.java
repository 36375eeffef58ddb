package app.response;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import app.response2.BaseResponse;

/** Response carrying an error ID and an error message. */

public class ErrorResponse extends BaseResponse
{
  /** The Error ID. */
  protected int errorID;

  /** The Error Message, if any. */
  protected String errorMessage;

  /** The original connection request that resulted in this response. */
  private transient VosUserConnectionRequest request;

  /** Request code passed to the constructor. */
  protected transient int requestCode;

  /** Default constructor sets the request code to -1. */
  public ErrorResponse()
  {
    this(-1);
  }

  public ErrorResponse(int requestType)
  {
    this.requestCode = requestType;
    // errorID stays -1 and errorMessage null until the setters are called.
    this.errorID = -1;
    this.errorMessage = null;
    this.request = null;
  }

  public int getErrorID()
  {
    return(this.errorID);
  }

  public String getErrorMessage()
  {
    return(this.errorMessage);
  }

  public void setErrorID(int errorID)
  {
    this.errorID = errorID;
  }

  public void setErrorMessage(String errorMessage)
  {
    this.errorMessage = errorMessage;
  }

  /**
   * The request is transient, so Java serialization leaves it out, unlike errorID and
   * errorMessage.
   */
  public void setRequest(VosUserConnectionRequest request)
  {
    this.request = request;
  }

  @Override
  public String toString()
  {
    // Includes the inherited BaseResponse fields and the request, which may be null.
    return(this.getClass().getName() +
        "[baseHttpResponse=" + this.httpResponse +
        ", geoCoordinates=" + this.userLatLng +
        ", Message=" + this.message +
        ", bAppMaintenance=" + this.appMaintenance +
        ", errorID=" + this.errorID +
        ", strErrorMessage=" + this.errorMessage +
        ", request=" + this.request +
        "]");
  }
}
