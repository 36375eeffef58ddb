/*
 * Abstract activity base that joins the core UI activity with terminal listener callbacks and adds
 * no members.
 */
package app.base;

import app.scanner.TerminalService;
import app.ui.CoreUiActivity;

public abstract class BaseHost extends CoreUiActivity implements TerminalService.TerminalListener {

}
