package app.util2;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Formats and logs system-wide memory figures (ActivityManager) and per-process heap figures
 * (Runtime).
 */
public abstract class MemoryUtils 
{	
	
	/**
	 * Returns "" when the ActivityManager is unavailable or anything throws. Otherwise it returns
	 * the MemoryInfo class name followed by [Available Memory=…, Threshold=…, Total Memory=…], all
	 * in bytes.
	 */
	public static String getMemoryInfoString(Context c)
	{	
		
		StringBuilder sb = new StringBuilder();		
		
		try
		{

			ActivityManager mgr = (ActivityManager) // get from system service
										  c.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo minfo = new ActivityManager.MemoryInfo();
				
				if (mgr != null) 
				{
					
					// Logged before the memory query; memoryClass is the per-app heap limit in
					// megabytes.
					DebugLogger.getInstance().logGeneral(true, "MemUsageUtil", "memoryClass:" + mgr.getMemoryClass());
					

					// Fills minfo in place, and its fields are only meaningful after this call.
					mgr.getMemoryInfo(
							          minfo
							          			
					                 );
					 
					sb.append(minfo.getClass().getName());
					sb.append("[");
					
					sb.append("Available Memory=");
					sb.append(minfo.availMem);
					sb.append(", ");
					
					sb.append("Threshold=");
					sb.append(minfo.threshold);
					sb.append(", ");
					
					sb.append("Total Memory=");
					sb.append(minfo.totalMem);					
					sb.append("]");
					
				}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return sb.toString();
		
	}

	/*
	 * Returns a summary of the runtime's max, total and free memory.
	 */
	public static String getRuntimeMemoryString() {
		
		try 
		{
			Runtime rt = Runtime.getRuntime(); // current runtime object associated with current Java application.
			
			if (rt != null) 
			{
				long lMaxMemory = rt.maxMemory(); // returns the maximum amount of memory that the virtual machine will try to use.
				long lTotalMem = rt.totalMemory(); // returns the total amount of memory in the Java virtual machine; this memory may for example grow, or shrink over time.
				long lFreeMem = rt.freeMemory(); // returns the amount of free memory in bytes.
				
				return "MemoryUsageUtils --- maxMemory:" + lMaxMemory + ", totalMemory:" + lTotalMem + ", freeMemory:" + lFreeMem;
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return "Not available";
		
	}

	/**
	 * intWhich values 1 to 6 select a metric, and any other value logs nothing. Everything goes
	 * through logGeneral, so output appears only when general debugging is on.
	 */
	private static void logRuntimeMetric(int intWhich) {
	
		try 
		{
			Runtime rt = Runtime.getRuntime(); // current runtime object associated with current Java application.
			
			if (rt != null) 
			{
				long lMetricValue = 0L;
				switch (intWhich) {
				
					case 1: // available processors - returns the number of processors available to the Java virtual machine.
					{					
						lMetricValue = rt.availableProcessors();
						DebugLogger.getInstance().logGeneral(true, "MemUsageUtil", "availableProcessors:" + lMetricValue);
						break;
					}
						
					case 2: // total Memory - returns the total amount of memory in the Java virtual machine; this memory may for example grow, or shrink over time.
					{	
						lMetricValue = rt.totalMemory();
						DebugLogger.getInstance().logGeneral(true, "MemUsageUtil", "totalMemory:" + lMetricValue);
						break;
					}
					
					case 3: // free Memory - returns the amount of free memory in bytes.
					{
						lMetricValue = rt.freeMemory();
						DebugLogger.getInstance().logGeneral(true, "MemUsageUtil", "freeMemory:" + lMetricValue);
						break;
					}
					
					case 4: // max Memory - returns the maximum amount of memory that the virtual machine will try to use.
					{	
						lMetricValue = rt.maxMemory();		
						DebugLogger.getInstance().logGeneral(true, "MemUsageUtil", "maxMemory:" + lMetricValue);
						break;
					}
					case 5:
					{	
						long lMaxMemory = rt.maxMemory(); // returns the maximum amount of memory that the virtual machine will try to use.
						long lTotalMem = rt.totalMemory(); // returns the total amount of memory in the Java virtual machine; this memory may for example grow, or shrink over time.
						long lFreeMem = rt.freeMemory(); // returns the amount of free memory in bytes.		
						DebugLogger.getInstance().logGeneral(true, "MemUsageUtil", "maxMemory:" + lMaxMemory + ", totalMemory:" + lTotalMem + ", freeMemory:" + lFreeMem);
						break;
					}
					// Same three figures as case 5, with units spelled out and the "MSM" tag.
					case 6: // max, total and free memory with a detailed description.
					{	
						long lMaxMemory = rt.maxMemory(); // returns the maximum amount of memory that the virtual machine will try to use.
						long lTotalMem = rt.totalMemory(); // returns the total amount of memory in the Java virtual machine; this memory may for example grow, or shrink over time.
						long lFreeMem = rt.freeMemory(); // returns the amount of free memory in bytes.
						String strMemoryDat = "maxMemory in bytes the heap can expand to:" + lMaxMemory + ", totalMemory in bytes of current heap:" + lTotalMem + ", freeMemory in bytes of heap at current size:" + lFreeMem;
						DebugLogger.getInstance().logGeneral(true, "MSM", "getRuntimeState --- memory dat:" + strMemoryDat);
								
						break;
					}
						
				}
	
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
	}

	public static void logAllRuntimeMetrics() {
		// Runs cases 1 through 6 once each. The bound of 7 must track the highest case in
		// logRuntimeMetric.
		for (int nWhich = 1; nWhich < 7; nWhich++) {
			logRuntimeMetric(nWhich);
		}
	}

	/**
	 * Total device RAM in base-10 gigabytes, e.g. 3,758,096,384 bytes gives 3.758096384. Returns
	 * 0.0 if anything throws.
	 */
	public static double getTotalMemoryGb(Context c) {
		
		
		double dTotalMemoryGb = 0d;		
		
		
		try
		{

			ActivityManager mgr = (ActivityManager) // get from system service
										  c.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo minfo = new ActivityManager.MemoryInfo();
				
				// When mgr is null, minfo is never filled and its untouched totalMem is converted.
				if (mgr != null) 
				{

					mgr.getMemoryInfo(
							          minfo
					                 );
				}
				
				long lTotalMemoryBytes = minfo.totalMem; // Total Memory in BYTES.
				dTotalMemoryGb = bytesToGb(lTotalMemoryBytes,true);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dTotalMemoryGb;		
		
	}

	/**
	 * With bBase10 false the byte count comes back unchanged, with no binary-gigabyte conversion.
	 * For example, 2,000,000,000 bytes with true gives 2.0.
	 */
	private static double bytesToGb(long lNumberOfBytes, boolean bBase10) 
	{
		// 1 gigabyte (base 10) = 1,000,000,000 bytes.
		
		double dGigabytes = (double) lNumberOfBytes;
		
		if (bBase10) {

			return (dGigabytes / 1000000000d); // Base 10
		} else {
			
			return dGigabytes; // unconverted byte count
		}

	}
}
