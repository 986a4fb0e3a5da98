/*
 * Carries the five callbacks across a binder as one-way transactions. A sender in another process
 * gets a Proxy from asInterface, which writes the interface token and then the arguments into a
 * Parcel and sends it under the method's transaction code. On the receiving side, Stub.onTransact
 * checks the token, reads the arguments back in the same order and calls the abstract method.
 * Inside a single process, asInterface hands back the Stub itself, so calls skip parceling.
 */
package com.evlania.candy.upnp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the cast service reports to a registered client: state changes (a PlayerState ordinal),
 * devices found and lost, progress (ms) and the volume (current in numberReturned, maximum in
 * totalCount).
 */
public interface IUpnpCallback extends IInterface {
    /** The session state, as an UpnpService.PlayerStateHolder.PlayerState ordinal. */
    void onStateChanged(int playerState) throws RemoteException;

    /** A renderer was found. */
    void onDeviceAdded(RemoteDevice device) throws RemoteException;

    /** A renderer went away. */
    void onDeviceRemoved(RemoteDevice device) throws RemoteException;

    /** Position and duration in ms. */
    void onProgressUpdate(long position, long duration, String endAction) throws RemoteException;

    /** The volume: numberReturned of totalCount. */
    void onTrackInfoChanged(int currentIndex, int totalCount, int numberReturned, String series) throws RemoteException;

    /** The service side: a Binder that dispatches the calls to the methods above. */
    abstract class Stub extends Binder implements IUpnpCallback {
        /**
         * The token that each Proxy writes first and that onTransact checks, and the key
         * asInterface looks up the local object by; both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.evlania.candy.upnp.IUpnpCallback";
        /**
         * Each method's code is its offset from FIRST_CALL_TRANSACTION; Proxy and onTransact must
         * map methods to the same offsets, or a call arrives as a different method.
         */
        static final int TRANSACTION_onStateChanged = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onDeviceAdded = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onDeviceRemoved = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onProgressUpdate = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onTrackInfoChanged = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under the descriptor, so that queryLocalInterface in this
            // process returns it rather than a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, else a proxy to it. */
        public static IUpnpCallback asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process, methods are called directly on the Stub, and arguments are not
            // copied through a Parcel.
            if (local instanceof IUpnpCallback) return (IUpnpCallback) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's interface query with the descriptor, without checking a
            // token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the call range, which are system transactions, are left to Binder's
            // own handling.
            if (code < IBinder.FIRST_CALL_TRANSACTION || code > IBinder.LAST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            // Reads the token the Proxy wrote first; a token from another interface makes this
            // throw before any argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onStateChanged: {
                    int playerState = data.readInt();
                    onStateChanged(playerState);
                    return true;
                }
                case TRANSACTION_onDeviceAdded: {
                    // An int flag precedes the device: 0 means null, and anything else means the
                    // three strings of RemoteDevice follow, as the Proxy writes them.
                    RemoteDevice device = data.readInt() != 0 ? RemoteDevice.CREATOR.createFromParcel(data) : null;
                    onDeviceAdded(device);
                    return true;
                }
                case TRANSACTION_onDeviceRemoved: {
                    RemoteDevice device = data.readInt() != 0 ? RemoteDevice.CREATOR.createFromParcel(data) : null;
                    onDeviceRemoved(device);
                    return true;
                }
                case TRANSACTION_onProgressUpdate: {
                    // Reads the fields in the order the Proxy writes them: position, duration,
                    // then the possibly null endAction string.
                    long position = data.readLong();
                    long duration = data.readLong();
                    String endAction = data.readString();
                    onProgressUpdate(position, duration, endAction);
                    return true;
                }
                case TRANSACTION_onTrackInfoChanged: {
                    int currentIndex = data.readInt();
                    int totalCount = data.readInt();
                    int numberReturned = data.readInt();
                    String series = data.readString();
                    onTrackInfoChanged(currentIndex, totalCount, numberReturned, series);
                    return true;
                }
                // A code in the call range that matches none of the five methods falls back to
                // Binder's default, which returns false.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** The client side in another process: each call is sent through the binder. */
        private static class Proxy implements IUpnpCallback {
            /**
             * The binder of the receiving Stub; every call is sent through it.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onStateChanged(int playerState) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    // The token must come first, because onTransact checks it before reading any
                    // argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(playerState);
                    // Because of FLAG_ONEWAY, transact returns without waiting for the receiver,
                    // and there is no reply Parcel. An exception thrown by the receiver's
                    // implementation does not come back, but a dead binder can still raise
                    // RemoteException.
                    mRemote.transact(Stub.TRANSACTION_onStateChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the Parcel to the pool, even when transact
                    // throws.
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceAdded(RemoteDevice device) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes a presence flag (1 or 0) so that a null device survives the trip; the
                    // Stub reads the flag before deciding whether to build a RemoteDevice.
                    if (device != null) { _data.writeInt(1); device.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_onDeviceAdded, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onDeviceRemoved(RemoteDevice device) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (device != null) { _data.writeInt(1); device.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_onDeviceRemoved, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onProgressUpdate(long position, long duration, String endAction) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(position);
                    _data.writeLong(duration);
                    _data.writeString(endAction);
                    mRemote.transact(Stub.TRANSACTION_onProgressUpdate, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onTrackInfoChanged(int currentIndex, int totalCount, int numberReturned, String series) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Order matters. For a volume of 30 in a range with maximum 100, the Parcel
                    // holds the token, then 0, 100 and 30, then the string, and the Stub reads
                    // them back as currentIndex, totalCount and numberReturned.
                    _data.writeInt(currentIndex);
                    _data.writeInt(totalCount);
                    _data.writeInt(numberReturned);
                    _data.writeString(series);
                    mRemote.transact(Stub.TRANSACTION_onTrackInfoChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

        }
    }
}
