/*
 * Holds a set of per-area debug flags behind one shared instance and routes tagged log messages
 * through them. Each logging method first checks its own flag and returns at once when it is off,
 * then passes the tag and message to writeIfValid. writeIfValid further requires both to be
 * non-null and non-blank before it takes the shared lock. The flags start false and are only read
 * in this class, through the is... getters and toString.
 */
package app.util2;

public class DebugLogger 
{

  private boolean bDebugDetails = false;
  private boolean bDebugWM = false;
  private boolean bDebugChrome = false;
  private boolean bDebugWs = false;
  private boolean bGeneralDebug = false;
  private boolean bLogResumeModule = false;
  private boolean bMoap = false;
  private boolean bDebugExtra = false;
  private boolean bDebugAux = false;

	/** The one and only instance. */	
  private static DebugLogger m_instance;

  /**
   * Static, so one lock is shared by every caller rather than held per instance.
   */
  private static final Object logLock = new Object();

  private DebugLogger() 
  {
    // make private for singleton
  }

	/** 
	 * Returns the one and only instance (singleton pattern implementation). 
	 * Constructs one if necessary. 
	 */
	public static DebugLogger getInstance()
	{
		// Created on the first call, so every later call returns that same object and the same
		// flag values.
		if(m_instance == null)
		{
			m_instance = new DebugLogger();
		}

		return m_instance;
	}
	
	public boolean isDebugChrome() {
		return bDebugChrome;
	}

	public boolean isDebugDetails() {
		return bDebugDetails;
	}

	public boolean isMoap() {
		return bMoap;
	}

	public boolean isDebugWM() {
		return bDebugWM;
	}

	public boolean isDebugWs() {
		return bDebugWs;
	}

	public boolean isGeneralDebug() {
		return bGeneralDebug;
	}

	public boolean isLogResumeModule() {
		return bLogResumeModule;
	}

	private void writeIfValid(Boolean bHigh, String aLogTag, String aMessage) 
	{
			// Trimming means a tag or message made only of spaces, such as "  ", is rejected just
			// like null or "".
			if (
					   aLogTag != null 
					&& !"".equals(aLogTag.trim())
					&& aMessage != null 
					&& !"".equals(aMessage.trim())
			   )
			{
				synchronized (logLock) {
					// nothing is written
					return;
				}
			}
	}	
		
	/**
	 * Passes bHigh as false, so this call is gated by bGeneralDebug, the same flag logGeneral
	 * checks.
	 */
	public void log(String aLogTag, String aMessage) 
	{
		logGeneral(false, aLogTag, aMessage);
	}

	public void logGeneral(boolean bHigh, String aLogTag, String aMessage) 
	{
		if (!bGeneralDebug) {
			return;
		}
		
		writeIfValid(bHigh, aLogTag, aMessage);
	}

	public void logIfFlagH(String aLogTag, String aMsg) {
		
		if (!bDebugExtra) {
			return;
		}
		writeIfValid(false,aLogTag, aMsg);
	}

	public void logIfFlagI(String aLogTag, String aMsg) {
		
		if (!bDebugAux) {
			return;
		}
		writeIfValid(false,aLogTag, aMsg);
	}

	public void logIfDebugChrome(String aLogTag, String aMsg)  {
		if (!bDebugChrome) {
			return;
		}
		writeIfValid(false,aLogTag, aMsg);
	}
	
	public void logIfDebugDetails(String aLogTag, String aMsg) 
	{

		if (!bDebugDetails) {
			return;
		}
		writeIfValid(false,aLogTag, aMsg);
		
	}

	public void logAlways(String aLogTag, String aMessage)  
	{	
			
		if (!bGeneralDebug) {
			return;
		}
		
		// Gated by bGeneralDebug like log and logGeneral; null is accepted for bHigh because
		// writeIfValid takes a boxed Boolean.
		writeIfValid(null,aLogTag, aMessage);
	}
	
	public void logIfMoap(String aLogTag, String aMsg) 
	{	
		
		if (!bMoap) {
			return;
		}
		
		writeIfValid(false,aLogTag, aMsg);
	}	
	
	public void logIfLogResumeModule(String aLogTag, String aMsg) 
	{	
		
		if (!bLogResumeModule) {
			return;
		}
		
		writeIfValid(false,aLogTag, aMsg);
	}	
	
	public void logIfDebugWM(String aLogTag, String aMsg) {

		if (!bDebugWM) {
			return;
		}
	
		writeIfValid(false,aLogTag, aMsg);
	}
	
	/**
	 * Lists seven of the nine flags; bDebugExtra and bDebugAux are not included in the output.
	 */
	@Override
	public String toString()
	{		
		return this.getClass().getName() + 
								 "[" + 
								 "bDebugDetails=" + bDebugDetails + ", " +
								 "bDebugWM=" + bDebugWM + ", " +
								 "bDebugChrome=" + bDebugChrome + ", " +
								 "bDebugWs=" + bDebugWs + ", " +
								 "bGeneralDebug=" + bGeneralDebug + ", " +
								 "bLogResumeModule=" + bLogResumeModule + ", " +
								"bMoap=" + bMoap+ "]" 	;
	}
	
}
