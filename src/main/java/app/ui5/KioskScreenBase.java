/*
 * Base for kiosk screens that keeps the screen in landscape while active, tracks whether the
 * screen and its camera surface are usable, and owns its dialogs. On attach, the host activity is
 * cast to EventListener and TerminalListener for navigation and for forwarding typed input.
 * onActivityCreated locks landscape. onPause releases the orientation, marks the screen inactive
 * and dismisses dialogs through cleanUp. The camera permission flow runs showAlertDialog, then
 * requestCameraPermission with code 6868, then onRequestPermissionsResult, which reports the
 * outcome to updatePermissionState.
 */
package app.ui5;

import app.R;
import app.camera.PreviewController;
import app.dialog2.MessageDialogBuilder;
import app.dialog2.TextInputDialog;
import app.login.BaseFragment;
import app.nav.EventListener;
import app.scanner.TerminalService.TerminalListener;
import app.util2.DebugLogger;
import app.util2.PermissionUtils;
import app.util2.ResourceHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.widget.TextView;

public class KioskScreenBase 
extends BaseFragment
implements SurfaceHolder.Callback
{
	protected PreviewController loadingView = null;

	private TextInputDialog inputDialog = null;

	protected AlertDialog alertDialog = null;

	protected EventListener navigator = null;
	protected TerminalListener listener = null;

	// use it to check if screen released
	protected boolean screenActive = true;

	protected boolean clickEnabled = true;
	/**
	 * Follows the SurfaceHolder callbacks below and is reset by cleanUp.
	 */
	protected boolean surfaceReady = false;

	@Override
	public void onPause()
	{
		DebugLogger.getInstance().log("SMFG", "onPause --- START");
		setOrientation(false);

		// Cleared before the dialogs are closed, so callbacks that check screenActive stop opening
		// new ones.
		this.screenActive = false;

		if(this.inputDialog != null)
		{
			if(this.inputDialog.isShowing())
			{
				this.inputDialog.dismiss();
			}
			this.inputDialog = null;
		}

		cleanUp();
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// 6868 is the code requestCameraPermission passes, so only that request is handled here.
		if(requestCode == 6868)
		{
			DebugLogger.getInstance().log("SMFG", "onRequestPermissionsResult --- START 56789");	

			boolean hasPermissions = false;

			// must have as many permissions as results will be sent
			if(permissions.length == grantResults.length)
			{
				for(int i = 0; i < permissions.length; i++)
				{
					String permissionNeeded = permissions[i];

					if(permissionNeeded == null)
					{
						// A null permission name returns without calling updatePermissionState, so
						// that request produces no result at all.
						return;
					}

					// Only the camera entry decides the outcome, and other permissions in the
					// request are ignored. Mismatched array lengths leave the result false.
					if("android.permission.CAMERA".equals(permissionNeeded))
					{
						if(grantResults[i] == PackageManager.PERMISSION_GRANTED)
						{
							hasPermissions = true;
						}
					}
				}
			}

			updatePermissionState(hasPermissions);
		}
	}

	/**
	 * true locks landscape, skipping the call when it is already landscape; false hands the choice
	 * back to the system. Nothing happens while detached.
	 */
	protected void setOrientation(boolean v)
	{
		if(getActivity() != null)
		{
			if(v)
			{
				if(getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				{
					getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
			else
			{
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}
		}
	}

	protected void showAlertDialog()
	{
		DebugLogger.getInstance().log("SMFG", "alertUser --- START");
		// An open alert is dismissed even when the screen is inactive, so an inactive screen ends
		// with no alert rather than a stale one.
		if(this.alertDialog != null && this.alertDialog.isShowing())
		{
			this.alertDialog.dismiss();
		}

		if(this.screenActive == false)
		{
			return;
		}

		AlertDialog.Builder alertDialogBuilder = new MessageDialogBuilder(getActivity(), 45);
		alertDialogBuilder.setPositiveButton(
				ResourceHelper.readString(getActivity(), R.string.string_10_ok),
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						requestCameraPermission();
					}
				});
		alertDialogBuilder.setNegativeButton(
				ResourceHelper.readString(getActivity(), R.string.string_15_cancel),
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.dismiss();
						// Cancel behaves like a back press, while OK starts the permission
						// request.
						onHardwareBack();
					}
				});

		this.alertDialog = alertDialogBuilder.show();
	}

	/**
	 * A repeated call finds both fields already null and only resets the two flags.
	 */
	protected void cleanUp()
	{
		if(this.alertDialog != null)
		{
			if(this.alertDialog.isShowing())
			{
				this.alertDialog.dismiss();
			}
			this.alertDialog = null;
		}

		this.screenActive = false;

		if(this.loadingView != null)
		{
			this.loadingView.release();
			this.loadingView = null;
		}

		this.surfaceReady = false;
	}

	protected void onItemSelected(String id)
	{
		DebugLogger.getInstance().log("SMFG", "onClick - id:" + id);
		if(getActivity() == null)
		{
			return;
		}
		if(this.listener != null)
		{
			// Typed input goes to the listener's onError. Nothing is sent while detached or
			// without a listener.
			this.listener.onError(id);
		}
	}

	protected void showInputDialog(String message)
	{
		if(getActivity() == null || this.screenActive == false)
		{
			return;
		}
		// Only one input dialog shows at a time: a call while one is open leaves it as it is.
		if(this.inputDialog != null && this.inputDialog.isShowing())
		{
			return;
		}

		this.inputDialog = new TextInputDialog(getActivity(), message);
		// Button -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE. Both buttons
		// restore clickEnabled.
		this.inputDialog.setButton(-1, 
				ResourceHelper.readString(getActivity(), R.string.string_27_onpremise),
				new DialogInterface.OnClickListener()
				{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				if(dialog instanceof TextInputDialog)
				{
					String test = ((TextInputDialog)dialog).getInput();
					// Blank or whitespace-only input is dropped, but the dialog still closes.
					if (test != null && !"".equals(test.trim()))
					{	
						onItemSelected(test);

						if(getActivity() != null)
						{
							hideKeyboard();
						}
					}
				}
				clickEnabled = true;
				dialog.dismiss();
			}
				});

		this.inputDialog.setButton(-2, 
				ResourceHelper.readString(getActivity(), R.string.string_15_cancel),
				new DialogInterface.OnClickListener()
				{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();

				if(getActivity() != null)
				{
					hideKeyboard();
				}
				clickEnabled = true;
			}
				});

		this.inputDialog.show();
	}

	protected void requestCameraPermission()
	{
		if(this.screenActive && getActivity() != null)
		{
			PermissionUtils.requestPermissionForRequestCode(getActivity(), 6868);
		}
	}

	protected void updateTerminalMode(boolean bOn)
	{
		DebugLogger.getInstance().log("SMFG", "updateTerminalMode ---- START, bOn:" + bOn);	
		if(getActivity() != null && getActivity().findViewById(R.id.smfg_label) != null 
				&& getActivity().findViewById(R.id.smfg_label) instanceof TextView)
		{
			TextView headerLabel = (TextView)getActivity().findViewById(R.id.smfg_label);
			// When on, the label shows the loading string followed by a dot; when off, it is
			// empty.
			String text = bOn ? ResourceHelper.readString(getActivity(), R.string.string_4_loading) + "." : "";
			headerLabel.setText(text);
		}
	}

	protected void updatePermissionState(boolean hasPermissions)
	{
		DebugLogger.getInstance().log("SMFG", "updateUiWithPermissionResult --- granted:" + hasPermissions);	
	}

	@Override
	public void onActivityCreated(Bundle state)
	{
		super.onActivityCreated(state);
		setOrientation(true);
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// The host must implement both interfaces, or these casts throw ClassCastException during
		// attach.
		this.navigator = (EventListener)context;
		this.listener = (TerminalListener)context;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
	{

	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		this.surfaceReady = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
		this.surfaceReady = false;
	}

}
