/*
 * Binder plumbing for a two-call remote interface: a client sends a transaction code with a
 * Parcel, and Stub.onTransact checks the interface token, calls the subclass's getPid or
 * setBinder, and writes the reply. Subclasses of Stub supply the two methods.
 */
package com.soltarix.App;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of TestService (AIDL: interface ITest { int getPid(); void
 * setBinder(IBinder client); }), written out by hand: the service side, Stub, answers the calls of
 * clients in other processes.
 */
public interface ITest extends IInterface {

    int getPid() throws RemoteException;

    void setBinder(IBinder client) throws RemoteException;

    abstract class Stub extends Binder implements ITest {
        private static final String DESCRIPTOR = "com.soltarix.App.ITest";
        /**
         * Codes are assigned in declaration order from FIRST_CALL_TRANSACTION, and the calling
         * side must send the same numbers, so reordering them breaks callers.
         */
        static final int TRANSACTION_getPid = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setBinder = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR, so a caller in the same process gets it back
            // from queryLocalInterface and calls it directly instead of through parcels.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getPid:
                    // Throws SecurityException unless the caller wrote DESCRIPTOR as the interface
                    // token first, which rejects parcels meant for another interface.
                    data.enforceInterface(DESCRIPTOR);
                    int pid = getPid();
                    // The no-exception header must come before the result, because the reading
                    // side checks it first and only then reads the int.
                    reply.writeNoException();
                    reply.writeInt(pid);
                    return true;
                case TRANSACTION_setBinder:
                    data.enforceInterface(DESCRIPTOR);
                    setBinder(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
