/*
 * Carries a list of DetailData entries, plus the request that produced it, on top of the base
 * response fields. The list is null until setCips is called.
 */
package app.response;

import com.dranetro.common.services.core.detail.DetailData;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.util.ArrayList;

import app.response2.BaseResponse;

/** Response carrying a list of picker entries: CIP codes (CipLoadTask) or leave reasons (LeaveReasonLoadTask). */

public class CipResponse extends BaseResponse
{
  private ArrayList<DetailData> cips = null;
  /**
   * transient keeps the request out of Java serialization of the response.
   */
  private transient VosUserConnectionRequest request = null;

  public ArrayList<DetailData> getItems()
  {
    return(this.cips);
  }

  /**
   * Returns the same list object as getItems.
   */
  public ArrayList<DetailData> getDetailList()
  {
    return(this.cips);
  }

  public void setCips(ArrayList cips)
  {
    this.cips = cips;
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
    return(this.getClass().getName() +
        "[baseHttpResponse=" + this.httpResponse +
        ", Message=" + this.message +
        ", bAppMaintenance=" + this.appMaintenance +
        ", cips=" + this.cips +
        ", request=" + this.request +
        "]");
  }
}
