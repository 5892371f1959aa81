/*
 * Marshals the single hasPaid call across a binder. The proxy writes the interface token,
 * transacts with TRANSACTION_hasPaid, then reads an exception header and an int. onTransact checks
 * the token, calls the local hasPaid, and writes the header and the int back. Both ends must agree
 * on DESCRIPTOR, the code and this order of writes and reads, or the call fails or misreads the
 * reply.
 */
package nono.camera.license;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder side of ILicense, in the shape that Android's AIDL tool gives: the service extends
 * it, and a client turns the binder it is handed into an ILicense with asInterface.
 */
public abstract class LicenseStub extends Binder implements ILicense {

    /**
     * Must match on both ends of the binder, since it is both the token checked in onTransact and
     * the key that attachInterface registers.
     */
    private static final String DESCRIPTOR = "nono.camera.license.ILicense";
    static final int TRANSACTION_hasPaid = IBinder.FIRST_CALL_TRANSACTION;

    public LicenseStub() {
        // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
        // returns it and asInterface can skip the proxy.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Null for null, the local object when the binder lives in this process, else a proxy that
     * transacts with the remote one.
     */
    public static ILicense asInterface(IBinder obj) {
        if (obj == null) return null;
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // A subclass that overrides queryLocalInterface to return null, as PreviewTest does,
        // forces the proxy path even within one process.
        if (iin instanceof ILicense) return (ILicense) iin;
        return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == TRANSACTION_hasPaid) {
            // Throws SecurityException when the caller's token differs from DESCRIPTOR, before
            // hasPaid runs.
            data.enforceInterface(DESCRIPTOR);
            boolean result = hasPaid();
            reply.writeNoException();
            // The boolean travels as 1 or 0; the proxy reads any non-zero value as true.
            reply.writeInt(result ? 1 : 0);
            return true;
        }
        // Any other code, including the framework's own transactions, goes to Binder's default
        // handling.
        return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements ILicense {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public boolean hasPaid() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                remote.transact(TRANSACTION_hasPaid, data, reply, 0);
                // Consumes the header written by writeNoException, or rethrows the exception the
                // remote side reported in its place, before the int is read.
                reply.readException();
                return reply.readInt() != 0;
            } finally {
                // Both parcels return to the pool even when transact or readException throws.
                reply.recycle();
                data.recycle();
            }
        }
    }
}
