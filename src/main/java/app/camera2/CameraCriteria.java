/*
 * Holds three camera selection requirements fixed at construction: front-facing only, auto focus
 * required and internal only. There are no setters.
 */
package app.camera2;

public final class CameraCriteria
{
  private boolean frontFacingOnly;
  private boolean autoFocusRequired;
  private boolean internalOnly;
  
  public CameraCriteria()
  {
    // The defaults allow any facing and require both auto focus and an internal camera.
    this(false, true, true);
  }
  
  /**
   * Arguments are stored in order: the first to frontFacingOnly, the second to autoFocusRequired,
   * the third to internalOnly.
   */
  public CameraCriteria(boolean prmBFrontFacningOnly, boolean prmBAutoFocusAvailable, boolean prmBInternalOnly)
  {
    this.frontFacingOnly = prmBFrontFacningOnly;
    this.autoFocusRequired = prmBAutoFocusAvailable;
    this.internalOnly = prmBInternalOnly;
  }
  
  public boolean isAutoFocusRequired()
  {
    return this.autoFocusRequired;
  }
  
  public boolean isFrontFacingOnly()
  {
    return this.frontFacingOnly;
  }
  
  public boolean isInternalOnly()
  {
    return this.internalOnly;
  }
  
  @Override
  public String toString()
  {
    return CameraCriteria.class.getName() + "[" + "bFrontFacingOnly=" + this.frontFacingOnly + ", bAutoFocusRequired=" + this.autoFocusRequired + ", bInternalOnly=" + this.internalOnly + "]";
  }
}
