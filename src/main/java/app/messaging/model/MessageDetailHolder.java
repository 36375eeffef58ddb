/*
 * Pairs a DetailMessage with a title and a list position; the position stays -1 until setPosition
 * is called.
 */
package app.messaging.model;

import com.dranetro.gsimobilewslib.communications.model.DetailMessage;

public class MessageDetailHolder {
    private String title = null;
    private int position = -1;
    private DetailMessage detail = null;

    public String getTitle() { return this.title; }
    public DetailMessage getDetail() { return this.detail; }

    public void setPosition(int intPosition) { this.position = intPosition; }
    public void setTitle(String strTitle) { this.title = strTitle; }
    public void setDetail(DetailMessage detail) { this.detail = detail; }
}
