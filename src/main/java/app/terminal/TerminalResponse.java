/*
 * BaseResponse subclass that also carries the parsed terminal list; the list stays null until
 * setTerminals is called.
 */
package app.terminal;

import java.util.ArrayList;

import app.response2.BaseResponse;

public class TerminalResponse extends BaseResponse
{
    private ArrayList terminals = null;

    public TerminalResponse() {
        super();
    }

    public ArrayList getTerminals() {
        return terminals;
    }

    public void setTerminals(ArrayList terminals) {
        this.terminals = terminals;
    }

    @Override
    public String toString()
    {
        // Prints the inherited httpResponse, userLatLng, message and appMaintenance fields
        // alongside the terminals.
        return this.getClass().getName() + "[" +
                "baseHttpResponse=" + this.httpResponse +
                ", geoCoordinates=" + this.userLatLng +
                ", Message=" + this.message +
                ", bAppMaintenance=" + this.appMaintenance +
                ", terminals=" + this.terminals +
                "]";
    }
}
