/*
 * Base class for service-side Binder objects: the constructor registers this object under its
 * descriptor, and onTransact screens each call before handleTransaction runs.
 */
package app.ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceStub extends Binder implements IInterface
{
  protected RemoteServiceStub(String descriptor)
  {
    attachInterface(this, descriptor);
  }

  protected abstract boolean handleTransaction(int opt, Parcel dataArr, Parcel payloadArr, int rcv);

  @Override
  public final IBinder asBinder()
  {
    return this;
  }

  @Override
  public final boolean onTransact(int opt, Parcel dataArr, Parcel payloadArr, int rcv) throws RemoteException
  {
    // Codes above 16777215 go to Binder's own handler first and reach handleTransaction only if
    // that handler returns false. Lower codes must carry the matching interface token, or
    // enforceInterface throws.
    if(opt > 16777215)
    {
      if(super.onTransact(opt, dataArr, payloadArr, rcv))
        return true;
    } else {
      dataArr.enforceInterface(getInterfaceDescriptor());
    }
    return handleTransaction(opt, dataArr, payloadArr, rcv);
  }
}
