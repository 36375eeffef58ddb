/*
 * Base class for client-side Binder proxies. A subclass gets a request parcel from
 * createRequestParcel, which already carries the interface token, writes its arguments into it,
 * then hands it to one of three transact helpers. Each helper recycles the request parcel, so the
 * caller must not reuse it. transactAndReadReply returns the reply for the caller to read and
 * recycle. transactAndReadException drops the reply after readException has thrown any exception
 * the service wrote, and transactOneway sends with flag 1, the one-way flag, and expects no reply.
 */
package app.ipc.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceProxy implements IInterface
{
  private final IBinder remote;
  private final String descriptor;

  protected RemoteServiceProxy(IBinder remote, String descriptor)
  {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  protected final Parcel createRequestParcel()
  {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(this.descriptor);
    return parcel;
  }

  protected final Parcel transactAndReadReply(int transactionId, Parcel requestParcel) throws RemoteException
  {
    Parcel replyParcel = Parcel.obtain();
    try
    {
      this.remote.transact(transactionId, requestParcel, replyParcel, 0);
      replyParcel.readException();
    }
    catch (RuntimeException e)
    {
      replyParcel.recycle();
      throw e;
    }
    finally
    {
      requestParcel.recycle();

    }
    return replyParcel;
  }

  protected final void transactAndReadException(int transactionId, Parcel requestParcel) throws RemoteException
  {
    Parcel replyParcel = Parcel.obtain();
    try
    {
      this.remote.transact(transactionId, requestParcel, replyParcel, 0);
      replyParcel.readException();
    }
    finally
    {
      requestParcel.recycle();
      replyParcel.recycle();

    }
  }

  protected final void transactOneway(int transactionId, Parcel requestParcel)
  {
    try
    {
      this.remote.transact(transactionId, requestParcel, null, 1);
    }
    catch (RemoteException e)
    {
      // propagated without being declared
      throw rethrowUnchecked(e);
    }
    finally
    {
      requestParcel.recycle();

    }
  }

  @Override
  public final IBinder asBinder()
  {
    return this.remote;
  }

  /**
   * The unchecked cast lets a checked exception escape without being declared. The
   * RuntimeException return type lets callers write throw, so the compiler sees the path end
   * there.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
