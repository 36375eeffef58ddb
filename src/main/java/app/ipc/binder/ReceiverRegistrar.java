/*
 * Registers broadcast receivers, choosing the registerReceiver overload by what
 * SdkVersion.supportsReceiverFlags() reports.
 */
package app.ipc.binder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Common Intent Broadcast Receiver management methods
 * 
 */
public abstract class ReceiverRegistrar extends androidx.core.content.a_2
{
  public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter)
  {
    if(SdkVersion.supportsReceiverFlags())
    {
      // Flag-capable path: the receiver is registered as exported.
      return context.registerReceiver(receiver, filter, (SdkVersion.supportsReceiverFlags() ? Context.RECEIVER_EXPORTED : 0));
    }
    else
    {
      // The two-argument overload takes no export flag.
      return context.registerReceiver(receiver, filter);
    }
  }
}
