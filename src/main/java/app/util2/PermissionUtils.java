package app.util2;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import app.res3.ResourceIds2;

/**
 * Permission checks keyed by small group numbers, permission requests keyed by request codes, and
 * device-credential and fingerprint helpers.
 */
public abstract class PermissionUtils 
{
	
	  public static void requestDeviceCredential(Activity activity, int nRequestCode) 
	  {
		    
		  try  
		  {
			  
		  	KeyguardManager km =  (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
		  	
		  	// Without a secure lock screen nothing is launched, so no result ever arrives for
		  	// nRequestCode and callers must not wait for one.
		  	if (km != null && km.isDeviceSecure()) 
		  	{
		  		activity.startActivityForResult(km.createConfirmDeviceCredentialIntent("Complete to continue", "Please confirm credentials"),nRequestCode);
			        
		  	}
		  	  
		  } catch (Exception e) {
		  	e.printStackTrace();
		  }			  

	  }	  	
	  
	/**
	 * Returns "" unless coarse location is missing and the system says a rationale should be
	 * shown. Otherwise it returns the rationale with every "{0}" replaced, a newline, then the
	 * follow-up text.
	 */
	public static String buildLocationRationale(Activity activity)
	{
		StringBuilder sb = new StringBuilder();
		
		if (
				!PermissionUtils.hasPermissionGroup(activity,1) // Coarse location permission

				&& ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.ACCESS_COARSE_LOCATION)				
		   ) 
		{
			String reason = ResourceHelper.readString(activity, ResourceIds2.locationRationale);
			if (reason.contains("{0}")) {
				sb.append(
						  reason
						   .replace(
								    "{0}", ResourceHelper.readString(activity, ResourceIds2.locationRationaleArgument)
								   )
					     );
			} else {
				sb.append(
						  reason
					     );
			}
			sb.append("\n");
			sb.append(
					   ResourceHelper.readString(activity, ResourceIds2.locationRationaleFollowUp)

					 );
		}
		
		return sb.toString();
	}	
	
	/**
	 *  Get Finger Print Hardware information
	 * @param  c context
	 * @return boolean, true if fingerprint hardware is available and set up, otherwise false 
	 */	
	public static boolean hasFingerprintBiometrics(Context c)
	{
		
		DebugLogger.getInstance().log("SA", "hasFingerPrintBiometrics --- START");
		DebugLogger.getInstance().log("SA", "hasFingerPrintBiometrics --- valid API version");
		
		try {
			FingerprintManagerCompat mgr = FingerprintManagerCompat.from(c);

			if (mgr == null) 
			{
				return false;
			}
			
			// Both checks must be true; any exception also yields false.
			return 
					(
					mgr.isHardwareDetected()
					 && 
					mgr.hasEnrolledFingerprints()						
					);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return false;

	}
	
	/*
	  Checks whether a permission was granted.
	 */
	private static boolean hasPermission(Context c,String strPermission) {
        // Any result other than PERMISSION_GRANTED counts as not granted.
        return (ContextCompat.checkSelfPermission(
            c,
            strPermission)
            == PackageManager.PERMISSION_GRANTED);
    }
	
	/**
	 * Can use fingerprint biometrics
	 * @param  c context
	 * @return true = fingerprint sensor available
	 */
	public static boolean canUseFingerprint(Context c)
	{
		// Requires both the hardware check and the configuration's touch id flag.
		return (
				   PermissionUtils.hasFingerprintBiometrics(c) && AppConfig.getInstance().isTouchIdEnabled()
			);
	}
	
	public static boolean isFingerprintEnabled(Context c)
	{
		// The app's touch id support is checked first, so the hardware checks are skipped when it is
		// off.
		return (
				   AppConfig.getInstance().isTouchIdSupported() && 
				   canUseFingerprint(c)
				
				);
	}
	
	/**
	 * Unknown group numbers return false. These group numbers are separate from the request codes
	 * used by requestPermissionForRequestCode.
	 */
	public static boolean hasPermissionGroup(Context c, int which)
	{
		
		// Check whether the current app user has been granted a specific permission.
		
		// Types:
		
		/*
		 1 = Location (coarse).
		 2 = Location (fine).
		 3 = Location (all).
		 4 = Camera.
		 5 = Read Contacts.
		 6 = Read external storage (Pictures, Music, Videos).
		 7 = Read/write external storage.
		 */
		
		switch (which) 
		{
			case 1: // Location (coarse).
			{
				return PermissionUtils.hasPermission(c, Manifest.permission.ACCESS_COARSE_LOCATION);
			}
			case 2: // Location (fine).
			{
				return PermissionUtils.hasPermission(c, Manifest.permission.ACCESS_FINE_LOCATION);
			}
			case 3: // Location (all).
			{
				// Both fine and coarse must be granted.
				if (
						!PermissionUtils.hasPermission(c, Manifest.permission.ACCESS_FINE_LOCATION) 
						|| 
						!PermissionUtils.hasPermission(c, Manifest.permission.ACCESS_COARSE_LOCATION)
				   ) 
				{					
					return false;
				} else {
					return true;
				}
			}
			case 4: // Camera (on API 33 and newer, the camera or any media permission is enough).
			{
				// On API 33 and newer, true does not guarantee CAMERA itself, because any single
				// media permission is enough.
				if (
					    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
				   ) 
				{
				  if (
				  	    PermissionUtils.hasPermission(c, Manifest.permission.CAMERA) == false
				  	    &&	
						PermissionUtils.hasPermission(c, Manifest.permission.READ_MEDIA_VIDEO) == false
				         &&
						PermissionUtils.hasPermission(c, Manifest.permission.READ_MEDIA_AUDIO) == false
				  	    &&
				  	    PermissionUtils.hasPermission(c, Manifest.permission.READ_MEDIA_IMAGES) == false
				       )
				  {					
					return false;
				  } else {
					return true;
				  }					
				} else {
					return PermissionUtils.hasPermission(c, Manifest.permission.CAMERA);
				}				
			}
			case 5: // Read contacts.
			{
				return PermissionUtils.hasPermission(c, Manifest.permission.READ_CONTACTS);
			}		
			case 6: // Read external storage (Pictures, Music, Videos); on API 33 and newer any media permission is enough.
			{
				if (
					    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
				  )
				{
				  if (							
				  			PermissionUtils.hasPermission(c, Manifest.permission.READ_MEDIA_VIDEO) == false
					        &&
							PermissionUtils.hasPermission(c, Manifest.permission.READ_MEDIA_AUDIO) == false
					         &&
							PermissionUtils.hasPermission(c, Manifest.permission.READ_MEDIA_IMAGES) == false
				 )
				  {					
					return false;
				  } else {
					return true;
				  }					
				}				else {
	
					return PermissionUtils.hasPermission(c, Manifest.permission.READ_EXTERNAL_STORAGE);
				}
			}
			
			case 7:  // Read/write external storage.
			{	
				// Both read and write must be granted.
				if (
						!PermissionUtils.hasPermission(c, Manifest.permission.READ_EXTERNAL_STORAGE) 
						|| 
						!PermissionUtils.hasPermission(c, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				   )
				  {					
					return false;
				  } else {
					return true;
				  }	
			}
		}

		return false;
	}//end of hasPermissionGroup	  


	public static boolean isSdkAtLeast(int minSdk) 
	{
		return Build.VERSION.SDK_INT >= minSdk;
	}
	  
    /**
        *  Start listening for fingerprints
        * @param c -- context
        * @param cancellationSignal -- signal to cancel the authentication
        * @param iCallback -- what to do once finger print is validated
        * @param h -- handler for the callback
        */
       public static  void authenticateFingerprint(Context c, CancellationSignal cancellationSignal, FingerprintManagerCompat.AuthenticationCallback iCallback, Handler h)
       {
            try{

               FingerprintManagerCompat mgr = FingerprintManagerCompat.from(c);

               // Only when both checks pass does authentication start, with no crypto object and
               // flags 0. Otherwise iCallback is never invoked.
               if (	   
                       mgr.isHardwareDetected()
                		&& 
                	   mgr.hasEnrolledFingerprints()	            		   
            	  ) 
               {
                   mgr.authenticate(null,0,cancellationSignal,iCallback,h);
               }

           }catch (Exception e){
               e.printStackTrace();
           }
       }	    
       
    	/**
    	 * Requests the permissions that belong to the given request code.
    	 * @param thisActy -- the current activity object requesting permission.
    	 * @param which the request code that selects the permissions requested
    	 */    	
    	public static void requestPermissionForRequestCode(Activity thisActy, int which)
    	{
    		DebugLogger.getInstance().log("DVC-PR", "requestPermissionForApp --- START - which:" + which);    		

    		// `which` is also passed as the request code, so onRequestPermissionsResult must match
    		// these values. An unknown code requests nothing, so no result callback follows.
    		switch (which)
				
				{
					case 1069: // read and write external storage
						
					{
						ActivityCompat
									   .requestPermissions(
											   thisActy, 
											   new String[]{
												   			   Manifest.permission.READ_EXTERNAL_STORAGE,                                         
						   									   Manifest.permission.WRITE_EXTERNAL_STORAGE
												}
											        ,which
									     );
						break;
					}
					
					case 1070: // read external storage
					{

						ActivityCompat
									   .requestPermissions
								(thisActy,new String [] { Manifest.permission.READ_EXTERNAL_STORAGE }
										        ,which
								);
						break;
					}
					
					case 1071: // write external storage
					{
						ActivityCompat
									   .requestPermissions
								(
										   thisActy, new String [] { Manifest.permission.WRITE_EXTERNAL_STORAGE }                                        
								        ,which
								);
						break;
					}
					case 1712: // write calendar
					{
						ActivityCompat
									   .requestPermissions
								(
										   thisActy, new String [] { Manifest.permission.WRITE_CALENDAR }                                        
								        ,which
								);
						break;						
					}	
					case 4114: // coarse location
					{
						ActivityCompat
									   .requestPermissions
								(
										   thisActy, new String [] { Manifest.permission.ACCESS_COARSE_LOCATION }                                        
								        ,which
								);
						
						break;
					}
					
					case 4115: // fine location
					{
						
						ActivityCompat
									   .requestPermissions
								(
										   thisActy, new String [] { Manifest.permission.ACCESS_FINE_LOCATION }                                        
								        ,which
								);
						
						break;
					}					
					
					case 6850: // read contacts
					
					{

							ActivityCompat
										   .requestPermissions
									(
											   thisActy, new String [] { Manifest.permission.READ_CONTACTS }                                        
									        ,which
									);

						break;
					}
					
					case 6868: // camera
					{
						// On API 33 and newer, the camera request also asks for all three media
						// permissions, which mirrors group 4 in hasPermissionGroup.
						if (
							Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
						   )
						{
						
							ActivityCompat
										   .requestPermissions
									(
											   thisActy, new String [] {Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO,Manifest.permission.CAMERA }                                        
									        ,which
									);
						}
						else
						{
							ActivityCompat.requestPermissions(
									                thisActy,
									                new String [] { Manifest.permission.CAMERA },
									                which
							                 );	
						}
						break;
					}	
					
					case 5115: // phone call
					{
						ActivityCompat
									   .requestPermissions
								(
										   thisActy, new String [] { Manifest.permission.CALL_PHONE }                                        
								        ,which
								);
						
						
						break;
					}					

					default:
					{	
						break;
					}
				
				
    		}

    	}

		
	
}
