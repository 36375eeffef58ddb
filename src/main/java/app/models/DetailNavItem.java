/*
 * Wraps a terminal name in a TerminalInfo, setting it through the inherited setter.
 */
package app.models;

import app.terminal.TerminalInfo;

public class DetailNavItem extends TerminalInfo {
    public DetailNavItem(String strTerminalName) {
        setTerminalName(strTerminalName);
    }
}
