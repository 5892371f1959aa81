/*
 * Asks one remote question, whether the user has paid; a RemoteException means no answer could be
 * fetched.
 */
package nono.camera.license;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The companion app's licence service, as its AIDL declares it.
 */
public interface ILicense extends IInterface {

    boolean hasPaid() throws RemoteException;
}
